/*
 * Binds the activity_video layout to typed fields, among them a VideoView from the xyz.doikki
 * player library and two RecyclerViews. inflate turns the layout resource into a view tree and
 * passes it to bind, which resolves thirteen IDs in order. The binding is built only when all
 * thirteen are present, leaving each public field non-null. The first absent ID ends the lookups
 * and is reported by its resource name in a NullPointerException.
 */
package com.lanrilia.oneprove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityVideoBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hits;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView materialName;

  @NonNull
  public final VideoView player;

  @NonNull
  public final ImageView quit;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final RecyclerView recyCourse;

  @NonNull
  public final RecyclerView recyRecommend;

  @NonNull
  public final TextView sc;

  @NonNull
  public final LinearLayout scBut;

  @NonNull
  public final ImageView scImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private; only bind constructs instances, after every view has passed its null check.
   */
  private ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView hits,
      @NonNull LinearLayout layout, @NonNull TextView materialName, @NonNull VideoView player,
      @NonNull ImageView quit, @NonNull TextView recommendTitle,
      @NonNull RecyclerView recyCourse, @NonNull RecyclerView recyRecommend, @NonNull TextView sc,
      @NonNull LinearLayout scBut, @NonNull ImageView scImg, @NonNull TextView title,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.hits = hits;
    this.layout = layout;
    this.materialName = materialName;
    this.player = player;
    this.quit = quit;
    this.recommendTitle = recommendTitle;
    this.recyCourse = recyCourse;
    this.recyRecommend = recyRecommend;
    this.sc = sc;
    this.scBut = scBut;
    this.scImg = scImg;
    this.title = title;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the caller gets a detached root without parent-derived
   * layout parameters.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added by addView only when asked; the parent still
   * supplies its layout parameters. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below knows which ID failed.
    int id;
    // Lookups run from hits to video_title; when several views are absent, only the first in this
    // order is named, so a layout missing both player and sc reports player.
    missingId: {
      id = R.id.hits;
      TextView hits = rootView.findViewById(id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.material_name;
      TextView materialName = rootView.findViewById(id);
      if (materialName == null) {
        break missingId;
      }

      id = R.id.player;
      // findViewById is generic, so this assignment casts its result; a player element of another
      // view class throws ClassCastException here rather than the missing-ID error.
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.quit;
      ImageView quit = rootView.findViewById(id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = rootView.findViewById(id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recy_course;
      RecyclerView recyCourse = rootView.findViewById(id);
      if (recyCourse == null) {
        break missingId;
      }

      id = R.id.recy_recommend;
      RecyclerView recyRecommend = rootView.findViewById(id);
      if (recyRecommend == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView sc = rootView.findViewById(id);
      if (sc == null) {
        break missingId;
      }

      id = R.id.sc_but;
      LinearLayout scBut = rootView.findViewById(id);
      if (scBut == null) {
        break missingId;
      }

      id = R.id.sc_img;
      ImageView scImg = rootView.findViewById(id);
      if (scImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityVideoBinding((LinearLayout) rootView, hits, layout, materialName, player,
          quit, recommendTitle, recyCourse, recyRecommend, sc, scBut, scImg, title, videoTitle);
    }
    // A missing player view, for example, is reported as com.lanrilia.oneprove:id/player, the
    // package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
