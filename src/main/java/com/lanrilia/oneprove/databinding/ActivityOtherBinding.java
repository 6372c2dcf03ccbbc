/*
 * Binds the activity_other layout to typed fields for its fifteen required views, among them a
 * RecyclerView, a WebView and an included top_view wrapped in IncludeTopViewBinding. inflate
 * creates the tree from the layout resource and hands it to bind. bind resolves each ID in a fixed
 * order and only then calls the private constructor, so each public field is non-null once an
 * instance exists. A missing view stops the lookups at that point and produces a
 * NullPointerException whose message holds that ID's resource name.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityOtherBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor and returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bzBut;

  @NonNull
  public final EditText bzEdit;

  @NonNull
  public final EditText bzEmail;

  @NonNull
  public final LinearLayout bzLayout;

  @NonNull
  public final TextView cancellation;

  @NonNull
  public final Button kfBut;

  @NonNull
  public final ImageView kfImg;

  @NonNull
  public final LinearLayout kfLayout;

  @NonNull
  public final Button logout;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final LinearLayout set;

  @NonNull
  public final TextView tips;

  /**
   * A nested binding rather than a raw view, so views inside the included layout are reached
   * through topView.
   */
  @NonNull
  public final IncludeTopViewBinding topView;

  @NonNull
  public final TextView version;

  @NonNull
  public final WebView web;

  /**
   * Private so that every instance comes from bind, which has already null-checked all fifteen
   * arguments.
   */
  private ActivityOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView bzBut,
      @NonNull EditText bzEdit, @NonNull EditText bzEmail, @NonNull LinearLayout bzLayout,
      @NonNull TextView cancellation, @NonNull Button kfBut, @NonNull ImageView kfImg,
      @NonNull LinearLayout kfLayout, @NonNull Button logout, @NonNull RecyclerView recy,
      @NonNull LinearLayout set, @NonNull TextView tips, @NonNull IncludeTopViewBinding topView,
      @NonNull TextView version, @NonNull WebView web) {
    this.rootView = rootView;
    this.bzBut = bzBut;
    this.bzEdit = bzEdit;
    this.bzEmail = bzEmail;
    this.bzLayout = bzLayout;
    this.cancellation = cancellation;
    this.kfBut = kfBut;
    this.kfImg = kfImg;
    this.kfLayout = kfLayout;
    this.logout = logout;
    this.recy = recy;
    this.set = set;
    this.tips = tips;
    this.topView = topView;
    this.version = version;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root is detached and has no
   * parent-supplied layout parameters.
   */
  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; when attachToParent is true, the root is added by addView, which
   * needs a non-null parent or it throws a NullPointerException. Passing the parent still lets the
   * root take layout parameters that suit it.
   */
  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once control leaves the block early, id names exactly
    // the view that was not found.
    int id;
    // Checks follow declaration order from bz_but to web, so only the first absent view is
    // reported; with bz_email and web both missing, the error names bz_email.
    missingId: {
      id = R.id.bz_but;
      TextView bzBut = rootView.findViewById(id);
      if (bzBut == null) {
        break missingId;
      }

      id = R.id.bz_edit;
      EditText bzEdit = rootView.findViewById(id);
      if (bzEdit == null) {
        break missingId;
      }

      id = R.id.bz_email;
      EditText bzEmail = rootView.findViewById(id);
      if (bzEmail == null) {
        break missingId;
      }

      id = R.id.bz_layout;
      LinearLayout bzLayout = rootView.findViewById(id);
      if (bzLayout == null) {
        break missingId;
      }

      id = R.id.cancellation;
      TextView cancellation = rootView.findViewById(id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.kf_but;
      Button kfBut = rootView.findViewById(id);
      if (kfBut == null) {
        break missingId;
      }

      id = R.id.kf_img;
      ImageView kfImg = rootView.findViewById(id);
      if (kfImg == null) {
        break missingId;
      }

      id = R.id.kf_layout;
      LinearLayout kfLayout = rootView.findViewById(id);
      if (kfLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = rootView.findViewById(id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.set;
      LinearLayout set = rootView.findViewById(id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Found as a plain View and then wrapped; any exception thrown by IncludeTopViewBinding.bind
      // propagates before version and web are checked.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      IncludeTopViewBinding binding_topView = IncludeTopViewBinding.bind(topView);

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, instead of
      // the missing-ID error.
      return new ActivityOtherBinding((LinearLayout) rootView, bzBut, bzEdit, bzEmail, bzLayout,
          cancellation, kfBut, kfImg, kfLayout, logout, recy, set, tips, binding_topView, version,
          web);
    }
    // getResourceName gives the package:type/entry form, so a missing web view is reported as
    // com.lanrilia.oneprove:id/web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
