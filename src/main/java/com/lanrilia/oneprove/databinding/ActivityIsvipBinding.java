/*
 * Binds the views of the activity_isvip layout into one immutable object: a ConstraintLayout root
 * with an image, a RecyclerView, two TextViews and an included top view. inflate builds the layout
 * and passes its root to bind. bind finds each child by id in field order and throws naming the
 * first one absent. The included top view is bound separately and held as its own binding.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityIsvipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recy;

  /**
   * A nested binding for the included layout, not a plain View; callers reach its children through
   * it.
   */
  @NonNull
  public final IncludeTopViewBinding topView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView vipTime;

  private ActivityIsvipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recy, @NonNull IncludeTopViewBinding topView,
      @NonNull TextView userName, @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recy = recy;
    this.topView = topView;
    this.userName = userName;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIsvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIsvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_isvip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIsvipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = rootView.findViewById(id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Only the include's root is looked up here; its children are resolved by the nested bind
      // call below.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      // Runs before user_name and vip_time are checked, and any exception it throws propagates as
      // is instead of reaching the missing-id path of this method.
      IncludeTopViewBinding binding_topView = IncludeTopViewBinding.bind(topView);

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = rootView.findViewById(id);
      if (vipTime == null) {
        break missingId;
      }

      return new ActivityIsvipBinding((ConstraintLayout) rootView, imageView, recy,
          binding_topView, userName, vipTime);
    }
    // Only the first missing id in field order is named, in the form "com.lanrilia.oneprove:id/recy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
