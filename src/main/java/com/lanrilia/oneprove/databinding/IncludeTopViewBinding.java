/*
 * Binds the reusable top bar layout: an ImageView img_left and a TextView title inside a
 * RelativeLayout root. inflate creates the tree unattached, attaches it only when asked and calls
 * bind. bind looks up img_left and then title, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

/**
 * View binding for R.layout.include_top_view, the top bar: the back image and the title.
 */
public final class IncludeTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final TextView title;

  private IncludeTopViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLeft, @NonNull TextView title) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so an attach request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id at the failed lookup when it breaks out, so the message names the
    // right view.
    missingId: {
      id = R.id.img_left;
      ImageView imgLeft = rootView.findViewById(id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new IncludeTopViewBinding((RelativeLayout) rootView, imgLeft, title);
    }
    // getResourceName yields "package:id/img_left" or "package:id/title" in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
