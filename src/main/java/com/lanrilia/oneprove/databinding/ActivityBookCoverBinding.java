/*
 * Holds typed references to the views of the book cover layout, so callers need no per-view
 * lookups. inflate builds the layout and hands its root to bind. bind looks up each required child
 * by id, stops at the first one absent and throws with its resource name. Otherwise it wraps the
 * root, which must be a LinearLayout, and the found views in an immutable binding.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.view.CustomerExpandableListView;

public final class ActivityBookCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final Button coverRead;

  @NonNull
  public final TextView coverText;

  @NonNull
  public final CustomerExpandableListView ev;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBookCoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImg,
      @NonNull Button coverRead, @NonNull TextView coverText,
      @NonNull CustomerExpandableListView ev, @NonNull ImageView imgLeft,
      @NonNull LinearLayout layout, @NonNull EditText search, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.coverRead = coverRead;
    this.coverText = coverText;
    this.ev = ev;
    this.imgLeft = imgLeft;
    this.layout = layout;
    this.search = search;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_book_cover, parent, false);
    // attachToParent with a null parent fails here with a NullPointerException, as addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookCoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Views are checked in this order, so when several are missing only the first, cover_img
      // before cover_read and so on, is reported.
      id = R.id.cover_img;
      ImageView coverImg = rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_read;
      Button coverRead = rootView.findViewById(id);
      if (coverRead == null) {
        break missingId;
      }

      id = R.id.cover_text;
      TextView coverText = rootView.findViewById(id);
      if (coverText == null) {
        break missingId;
      }

      id = R.id.ev;
      CustomerExpandableListView ev = rootView.findViewById(id);
      if (ev == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = rootView.findViewById(id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout and throws ClassCastException
      // otherwise, after all lookups have passed.
      return new ActivityBookCoverBinding((LinearLayout) rootView, coverImg, coverRead, coverText,
          ev, imgLeft, layout, search, title);
    }
    // getResourceName turns the failing id into a readable name of the form
    // "com.lanrilia.oneprove:id/search" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
