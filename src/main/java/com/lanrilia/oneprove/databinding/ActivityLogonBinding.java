/*
 * Binds the activity_logon layout to typed fields for its fifteen required views. inflate turns
 * the layout resource into a view tree and passes it to bind, which looks up each ID in a fixed
 * order and only then calls the private constructor, so every public field is non-null once an
 * instance exists. The included top_view is wrapped in its own IncludeTopViewBinding rather than
 * kept as a raw view. If any lookup finds nothing, bind throws a NullPointerException naming the
 * first ID that was absent.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityLogonBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox agrCheckBox;

  @NonNull
  public final LinearLayout agreement;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeBut;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText password2;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView see;

  @NonNull
  public final ImageView see2;

  /**
   * Holds a nested binding for the included layout, so its child views are reached through topView
   * rather than through fields of this class.
   */
  @NonNull
  public final IncludeTopViewBinding topView;

  @NonNull
  public final TextView yhxy;

  @NonNull
  public final TextView ysty;

  /**
   * Private so that bind is the only way to get an instance, which means every argument has
   * already been checked for null.
   */
  private ActivityLogonBinding(@NonNull FrameLayout rootView, @NonNull CheckBox agrCheckBox,
      @NonNull LinearLayout agreement, @NonNull Button button, @NonNull EditText code,
      @NonNull TextView codeBut, @NonNull LinearLayout codeLayout, @NonNull EditText password,
      @NonNull EditText password2, @NonNull LinearLayout passwordLayout, @NonNull EditText phone,
      @NonNull ImageView see, @NonNull ImageView see2, @NonNull IncludeTopViewBinding topView,
      @NonNull TextView yhxy, @NonNull TextView ysty) {
    this.rootView = rootView;
    this.agrCheckBox = agrCheckBox;
    this.agreement = agreement;
    this.button = button;
    this.code = code;
    this.codeBut = codeBut;
    this.codeLayout = codeLayout;
    this.password = password;
    this.password2 = password2;
    this.passwordLayout = passwordLayout;
    this.phone = phone;
    this.see = see;
    this.see2 = see2;
    this.topView = topView;
    this.yhxy = yhxy;
    this.ysty = ysty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root stays detached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ActivityLogonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by addView if requested;
   * the parent is still passed so the root gets layout parameters matching it. If attachToParent
   * is true, parent must not be null, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogonBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after an early exit from the labeled block it still holds
    // the ID that was not found.
    int id;
    // Each break skips the return and falls through to the error path below. Checks run in
    // declaration order, so when several views are absent only the first is reported; with phone
    // and see both missing, the message names phone.
    missingId: {
      id = R.id.agr_checkBox;
      CheckBox agrCheckBox = rootView.findViewById(id);
      if (agrCheckBox == null) {
        break missingId;
      }

      id = R.id.agreement;
      LinearLayout agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeBut;
      TextView codeBut = rootView.findViewById(id);
      if (codeBut == null) {
        break missingId;
      }

      id = R.id.code_layout;
      LinearLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password2;
      EditText password2 = rootView.findViewById(id);
      if (password2 == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.see;
      ImageView see = rootView.findViewById(id);
      if (see == null) {
        break missingId;
      }

      id = R.id.see2;
      ImageView see2 = rootView.findViewById(id);
      if (see2 == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view is found as a plain View and then bound; any exception from
      // IncludeTopViewBinding.bind propagates before yhxy and ysty are checked.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      IncludeTopViewBinding binding_topView = IncludeTopViewBinding.bind(topView);

      id = R.id.yhxy;
      TextView yhxy = rootView.findViewById(id);
      if (yhxy == null) {
        break missingId;
      }

      id = R.id.ysty;
      TextView ysty = rootView.findViewById(id);
      if (ysty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another type fails here with
      // a ClassCastException instead of the missing-ID error.
      return new ActivityLogonBinding((FrameLayout) rootView, agrCheckBox, agreement, button, code,
          codeBut, codeLayout, password, password2, passwordLayout, phone, see, see2,
          binding_topView, yhxy, ysty);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so a missing phone view
    // is reported as com.lanrilia.oneprove:id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
