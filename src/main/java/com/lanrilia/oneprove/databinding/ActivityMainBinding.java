/*
 * Binds the activity_main layout, whose LinearLayout root holds a FrameLayout, a RadioGroup and
 * three RadioButtons, to typed fields. inflate creates the view tree and delegates to bind, which
 * looks up the five required IDs in order and only then calls the private constructor, so every
 * field is non-null. If any lookup returns null, bind throws a NullPointerException naming that
 * ID.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final RadioButton pager1;

  @NonNull
  public final RadioButton pager2;

  @NonNull
  public final RadioButton pager3;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Private; only bind calls it, and only after all five views have been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainFrameLayout, @NonNull RadioButton pager1,
      @NonNull RadioButton pager2, @NonNull RadioButton pager3, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.mainFrameLayout = mainFrameLayout;
    this.pager1 = pager1;
    this.pager2 = pager2;
    this.pager3 = pager3;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only to shape the root's layout parameters, and attaching is done
   * afterwards by addView. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names the missing view.
    // mainFrameLayout is checked first and radioGroup last.
    int id;
    missingId: {
      id = R.id.main_frameLayout;
      FrameLayout mainFrameLayout = rootView.findViewById(id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      id = R.id.pager1;
      RadioButton pager1 = rootView.findViewById(id);
      if (pager1 == null) {
        break missingId;
      }

      id = R.id.pager2;
      RadioButton pager2 = rootView.findViewById(id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.pager3;
      RadioButton pager3 = rootView.findViewById(id);
      if (pager3 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainFrameLayout, pager1, pager2,
          pager3, radioGroup);
    }
    // For example, a missing pager2 gives a message ending in com.lanrilia.oneprove:id/pager2, the
    // package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
