/*
 * Gives typed access to the reading screen's views, rooted in a DrawerLayout: a PageView, an
 * AppBarLayout and a Toolbar, a SeekBar, a ListView, a LinearLayout and several TextViews. inflate
 * creates the layout detached and can add it to a parent, then calls bind. bind fetches each
 * required child by id and throws with the resource name of the first one absent. Otherwise it
 * returns an immutable binding whose root is the drawer.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.view.PageView;

public final class ActivityBookReadBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout readAblTopMenu;

  /**
   * Same object as rootView: bind fills it from the root itself, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout readDlSlide;

  @NonNull
  public final ListView readIvCategory;

  @NonNull
  public final LinearLayout readLlBottomMenu;

  @NonNull
  public final PageView readPvPage;

  @NonNull
  public final SeekBar readSbChapterProgress;

  @NonNull
  public final TextView readTvCategory;

  @NonNull
  public final TextView readTvNextChapter;

  @NonNull
  public final TextView readTvNightMode;

  @NonNull
  public final TextView readTvPageTip;

  @NonNull
  public final TextView readTvPreChapter;

  @NonNull
  public final TextView readTvSetting;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and as readDlSlide.
   */
  private ActivityBookReadBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout readAblTopMenu, @NonNull DrawerLayout readDlSlide,
      @NonNull ListView readIvCategory, @NonNull LinearLayout readLlBottomMenu,
      @NonNull PageView readPvPage, @NonNull SeekBar readSbChapterProgress,
      @NonNull TextView readTvCategory, @NonNull TextView readTvNextChapter,
      @NonNull TextView readTvNightMode, @NonNull TextView readTvPageTip,
      @NonNull TextView readTvPreChapter, @NonNull TextView readTvSetting,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.readAblTopMenu = readAblTopMenu;
    this.readDlSlide = readDlSlide;
    this.readIvCategory = readIvCategory;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readPvPage = readPvPage;
    this.readSbChapterProgress = readSbChapterProgress;
    this.readTvCategory = readTvCategory;
    this.readTvNextChapter = readTvNextChapter;
    this.readTvNightMode = readTvNightMode;
    this.readTvPageTip = readTvPageTip;
    this.readTvPreChapter = readTvPreChapter;
    this.readTvSetting = readTvSetting;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value the inflated DrawerLayout rather than parent, so bind
    // receives the layout's root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_book_read, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the block, so id then holds exactly
      // that view's id for the message below.
      id = R.id.read_abl_top_menu;
      AppBarLayout readAblTopMenu = rootView.findViewById(id);
      if (readAblTopMenu == null) {
        break missingId;
      }

      // No lookup and no null check for the drawer: the root is cast directly, so a root of any
      // other type throws ClassCastException here, after only the app bar check has passed.
      DrawerLayout readDlSlide = (DrawerLayout) rootView;

      id = R.id.read_iv_category;
      ListView readIvCategory = rootView.findViewById(id);
      if (readIvCategory == null) {
        break missingId;
      }

      id = R.id.read_ll_bottom_menu;
      LinearLayout readLlBottomMenu = rootView.findViewById(id);
      if (readLlBottomMenu == null) {
        break missingId;
      }

      // findViewById returns its result through a generic type, so a view of a different class
      // under this id would fail with ClassCastException at this assignment rather than at the
      // null check.
      id = R.id.read_pv_page;
      PageView readPvPage = rootView.findViewById(id);
      if (readPvPage == null) {
        break missingId;
      }

      id = R.id.read_sb_chapter_progress;
      SeekBar readSbChapterProgress = rootView.findViewById(id);
      if (readSbChapterProgress == null) {
        break missingId;
      }

      id = R.id.read_tv_category;
      TextView readTvCategory = rootView.findViewById(id);
      if (readTvCategory == null) {
        break missingId;
      }

      id = R.id.read_tv_next_chapter;
      TextView readTvNextChapter = rootView.findViewById(id);
      if (readTvNextChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_night_mode;
      TextView readTvNightMode = rootView.findViewById(id);
      if (readTvNightMode == null) {
        break missingId;
      }

      id = R.id.read_tv_page_tip;
      TextView readTvPageTip = rootView.findViewById(id);
      if (readTvPageTip == null) {
        break missingId;
      }

      id = R.id.read_tv_pre_chapter;
      TextView readTvPreChapter = rootView.findViewById(id);
      if (readTvPreChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_setting;
      TextView readTvSetting = rootView.findViewById(id);
      if (readTvSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument here is non-null by the checks above, which is what the @NonNull fields
      // promise.
      return new ActivityBookReadBinding((DrawerLayout) rootView, readAblTopMenu, readDlSlide,
          readIvCategory, readLlBottomMenu, readPvPage, readSbChapterProgress, readTvCategory,
          readTvNextChapter, readTvNightMode, readTvPageTip, readTvPreChapter, readTvSetting,
          toolbar);
    }
    // getResourceName turns the failing id into a readable name of the form
    // "com.lanrilia.oneprove:id/toolbar" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
