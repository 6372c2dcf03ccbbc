/*
 * Binds the views of R.layout.fragment1 to typed fields. inflate builds the view tree without
 * attaching it, attaches it to the parent only on request, and then calls bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, so a layout
 * missing several views reports only the first.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

/**
 * View binding for R.layout.fragment1, the home tab.
 */
public final class Fragment1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout item21;

  @NonNull
  public final LinearLayout item22;

  @NonNull
  public final LinearLayout item23;

  @NonNull
  public final RecyclerView recy;

  private Fragment1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout item21, @NonNull LinearLayout item22, @NonNull LinearLayout item23, @NonNull RecyclerView recy) {
    this.rootView = rootView;
    this.item21 = item21;
    this.item22 = item22;
    this.item23 = item23;
    this.recy = recy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so parent only supplies
    // layout params unless attaching is asked for; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment1Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block leaves id holding the lookup that failed, and the code
    // after the block turns that id into its resource name.
    missingId: {
      id = R.id.item21;
      LinearLayout item21 = rootView.findViewById(id);
      if (item21 == null) {
        break missingId;
      }

      id = R.id.item22;
      LinearLayout item22 = rootView.findViewById(id);
      if (item22 == null) {
        break missingId;
      }

      id = R.id.item23;
      LinearLayout item23 = rootView.findViewById(id);
      if (item23 == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = rootView.findViewById(id);
      if (recy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind needs a view whose root is a LinearLayout, else
      // ClassCastException.
      return new Fragment1Binding((LinearLayout) rootView, item21, item22, item23, recy);
    }
    // getResourceName gives the full "package:id/name" form, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
