/*
 * Wraps the book_item_category layout, whose root LinearLayout holds one required TextView,
 * category_tv_chapter. inflate() builds the layout and optionally attaches it. It then calls
 * bind(), which checks for that view and either returns the binding or throws an exception naming
 * the missing id.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class BookItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTvChapter;

  private BookItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryTvChapter) {
    this.rootView = rootView;
    this.categoryTvChapter = categoryTvChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params; the
    // addView below does the attach when asked.
    View root = inflater.inflate(R.layout.book_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.category_tv_chapter;
      TextView categoryTvChapter = rootView.findViewById(id);
      if (categoryTvChapter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the text view is found. A wrong root type
      // therefore fails with ClassCastException rather than the missing-view error.
      return new BookItemCategoryBinding((LinearLayout) rootView, categoryTvChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
