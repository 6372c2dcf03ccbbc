/*
 * Collects typed references to the login screen's views, rooted in a LinearLayout: two EditTexts,
 * a CheckBox, a Button, an ImageView, nested layouts, several TextViews and an included top view
 * with its own binding. inflate builds the layout detached, can add it to a parent and then calls
 * bind. bind looks up each child by id, throws naming the first one missing, and otherwise returns
 * the filled binding.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agrCheckBox;

  @NonNull
  public final LinearLayout agreement;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final ImageView see;

  /**
   * Held as a nested binding, so the included layout's children are reached through it rather than
   * through this class.
   */
  @NonNull
  public final IncludeTopViewBinding topView;

  @NonNull
  public final TextView wjmm;

  @NonNull
  public final TextView yhxy;

  @NonNull
  public final TextView ysty;

  @NonNull
  public final TextView zc;

  /**
   * Private; only bind constructs it, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agrCheckBox,
      @NonNull LinearLayout agreement, @NonNull Button loginButton,
      @NonNull LinearLayout loginLayout, @NonNull EditText loginPassword,
      @NonNull EditText loginPhone, @NonNull ImageView see, @NonNull IncludeTopViewBinding topView,
      @NonNull TextView wjmm, @NonNull TextView yhxy, @NonNull TextView ysty,
      @NonNull TextView zc) {
    this.rootView = rootView;
    this.agrCheckBox = agrCheckBox;
    this.agreement = agreement;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.loginPassword = loginPassword;
    this.loginPhone = loginPhone;
    this.see = see;
    this.topView = topView;
    this.wjmm = wjmm;
    this.yhxy = yhxy;
    this.ysty = ysty;
    this.zc = zc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of by inflate, which keeps root the inflated
    // LinearLayout rather than parent, as bind expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checks follow field order, so with agr_checkBox and zc both missing only agr_checkBox is
      // named in the exception.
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

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_phone;
      EditText loginPhone = rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.see;
      ImageView see = rootView.findViewById(id);
      if (see == null) {
        break missingId;
      }

      id = R.id.top_view;
      // For the include only its root is required here; its children are resolved by the nested
      // bind call below.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly, skipping the missing-id message of
      // this method, and the remaining views wjmm to zc are not checked.
      IncludeTopViewBinding binding_topView = IncludeTopViewBinding.bind(topView);

      id = R.id.wjmm;
      TextView wjmm = rootView.findViewById(id);
      if (wjmm == null) {
        break missingId;
      }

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

      id = R.id.zc;
      TextView zc = rootView.findViewById(id);
      if (zc == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type; this happens only after every lookup has succeeded.
      return new ActivityLoginBinding((LinearLayout) rootView, agrCheckBox, agreement, loginButton,
          loginLayout, loginPassword, loginPhone, see, binding_topView, wjmm, yhxy, ysty, zc);
    }
    // getResourceName turns the failing id into a readable name of the form
    // "com.lanrilia.oneprove:id/login_phone" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
