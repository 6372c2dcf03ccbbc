/*
 * Binds the book_item_read_bg layout: a FrameLayout root holding an ImageView and a plain View,
 * both looked up by bind(). inflate() creates the layout and passes its root to bind(). bind()
 * returns a binding only when both ids resolve; otherwise it throws with the first missing id.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class BookItemReadBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView readBgIvChecked;

  /**
   * Typed as plain View, so the lookup accepts whatever widget class carries read_bg_view.
   */
  @NonNull
  public final View readBgView;

  private BookItemReadBgBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView readBgIvChecked, @NonNull View readBgView) {
    this.rootView = rootView;
    this.readBgIvChecked = readBgIvChecked;
    this.readBgView = readBgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemReadBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemReadBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params; attaching is the separate
    // addView step below.
    View root = inflater.inflate(R.layout.book_item_read_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemReadBgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in field order. If read_bg_iv_checked is absent, the error names it and
    // read_bg_view is never searched.
    missingId: {
      id = R.id.read_bg_iv_checked;
      ImageView readBgIvChecked = rootView.findViewById(id);
      if (readBgIvChecked == null) {
        break missingId;
      }

      id = R.id.read_bg_view;
      View readBgView = rootView.findViewById(id);
      if (readBgView == null) {
        break missingId;
      }

      return new BookItemReadBgBinding((FrameLayout) rootView, readBgIvChecked, readBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
