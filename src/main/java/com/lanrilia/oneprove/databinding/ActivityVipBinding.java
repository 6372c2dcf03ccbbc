/*
 * Holds typed references to the views of the activity_vip layout, so callers read fields instead
 * of calling findViewById. Either inflate overload builds the layout, optionally attaches it to a
 * parent, then hands the root to bind(). bind() looks each id up in a fixed order and stops at the
 * first one absent. Only when every lookup succeeds does bind() call the private constructor, so
 * an instance never has a null field. The nested top_view include gets its own
 * IncludeTopViewBinding rather than being flattened into this class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;

public final class ActivityVipBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(). bind() casts the view it is given to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout Plan1;

  @NonNull
  public final LinearLayout Plan2;

  @NonNull
  public final LinearLayout Plan3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView planName1;

  @NonNull
  public final TextView planName2;

  @NonNull
  public final TextView planName3;

  @NonNull
  public final TextView planOp1;

  @NonNull
  public final TextView planOp2;

  @NonNull
  public final TextView planOp3;

  @NonNull
  public final TextView planPrice1;

  @NonNull
  public final TextView planPrice2;

  @NonNull
  public final TextView planPrice3;

  @NonNull
  public final TextView planRenew1;

  @NonNull
  public final TextView planRenew2;

  @NonNull
  public final TextView planRenew3;

  @NonNull
  public final TextView radioButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding for the included top_view subtree, built in bind() from the include's root view rather
   * than stored as a widget.
   */
  @NonNull
  public final IncludeTopViewBinding topView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final LinearLayout zfb;

  /**
   * Private, so instances come only from bind(), which has already checked each argument against
   * null. It only stores the references.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout Plan1,
      @NonNull LinearLayout Plan2, @NonNull LinearLayout Plan3, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout2, @NonNull TextView money, @NonNull TextView pay,
      @NonNull TextView planName1, @NonNull TextView planName2, @NonNull TextView planName3,
      @NonNull TextView planOp1, @NonNull TextView planOp2, @NonNull TextView planOp3,
      @NonNull TextView planPrice1, @NonNull TextView planPrice2, @NonNull TextView planPrice3,
      @NonNull TextView planRenew1, @NonNull TextView planRenew2, @NonNull TextView planRenew3,
      @NonNull TextView radioButton, @NonNull RecyclerView recyclerView,
      @NonNull IncludeTopViewBinding topView, @NonNull TextView userName,
      @NonNull TextView vipTime, @NonNull LinearLayout wx, @NonNull LinearLayout zfb) {
    this.rootView = rootView;
    this.Plan1 = Plan1;
    this.Plan2 = Plan2;
    this.Plan3 = Plan3;
    this.imageView = imageView;
    this.linearLayout2 = linearLayout2;
    this.money = money;
    this.pay = pay;
    this.planName1 = planName1;
    this.planName2 = planName2;
    this.planName3 = planName3;
    this.planOp1 = planOp1;
    this.planOp2 = planOp2;
    this.planOp3 = planOp3;
    this.planPrice1 = planPrice1;
    this.planPrice2 = planPrice2;
    this.planPrice3 = planPrice3;
    this.planRenew1 = planRenew1;
    this.planRenew2 = planRenew2;
    this.planRenew3 = planRenew3;
    this.radioButton = radioButton;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.userName = userName;
    this.vipTime = vipTime;
    this.wx = wx;
    this.zfb = zfb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching, if asked, is done by the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run top to bottom. With Plan1 present and Plan2 absent, the block exits at the
    // second check, the message names Plan2, and the views after it are never searched.
    missingId: {
      id = R.id.Plan1;
      // findViewById searches rootView and all its descendants, so these views can sit at any
      // depth. Assigning to LinearLayout relies on the found view really being one; otherwise a
      // ClassCastException follows.
      LinearLayout Plan1 = rootView.findViewById(id);
      if (Plan1 == null) {
        break missingId;
      }

      id = R.id.Plan2;
      LinearLayout Plan2 = rootView.findViewById(id);
      if (Plan2 == null) {
        break missingId;
      }

      id = R.id.Plan3;
      LinearLayout Plan3 = rootView.findViewById(id);
      if (Plan3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.planName_1;
      TextView planName1 = rootView.findViewById(id);
      if (planName1 == null) {
        break missingId;
      }

      id = R.id.planName_2;
      TextView planName2 = rootView.findViewById(id);
      if (planName2 == null) {
        break missingId;
      }

      id = R.id.planName_3;
      TextView planName3 = rootView.findViewById(id);
      if (planName3 == null) {
        break missingId;
      }

      id = R.id.planOp_1;
      TextView planOp1 = rootView.findViewById(id);
      if (planOp1 == null) {
        break missingId;
      }

      id = R.id.planOp_2;
      TextView planOp2 = rootView.findViewById(id);
      if (planOp2 == null) {
        break missingId;
      }

      id = R.id.planOp_3;
      TextView planOp3 = rootView.findViewById(id);
      if (planOp3 == null) {
        break missingId;
      }

      id = R.id.planPrice_1;
      TextView planPrice1 = rootView.findViewById(id);
      if (planPrice1 == null) {
        break missingId;
      }

      id = R.id.planPrice_2;
      TextView planPrice2 = rootView.findViewById(id);
      if (planPrice2 == null) {
        break missingId;
      }

      id = R.id.planPrice_3;
      TextView planPrice3 = rootView.findViewById(id);
      if (planPrice3 == null) {
        break missingId;
      }

      id = R.id.planRenew_1;
      TextView planRenew1 = rootView.findViewById(id);
      if (planRenew1 == null) {
        break missingId;
      }

      id = R.id.planRenew_2;
      TextView planRenew2 = rootView.findViewById(id);
      if (planRenew2 == null) {
        break missingId;
      }

      id = R.id.planRenew_3;
      TextView planRenew3 = rootView.findViewById(id);
      if (planRenew3 == null) {
        break missingId;
      }

      id = R.id.radioButton;
      TextView radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_view;
      // The include is fetched as a plain View and handed to IncludeTopViewBinding.bind. The null
      // check here covers only that included root, not the views inside it.
      View top_view = rootView.findViewById(id);
      if (top_view == null) {
        break missingId;
      }
      IncludeTopViewBinding topView = IncludeTopViewBinding.bind(top_view);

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

      id = R.id.wx;
      LinearLayout wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.zfb;
      LinearLayout zfb = rootView.findViewById(id);
      if (zfb == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The ConstraintLayout cast comes last and
      // throws ClassCastException if the root is another type.
      return new ActivityVipBinding((ConstraintLayout) rootView, Plan1, Plan2, Plan3, imageView,
          linearLayout2, money, pay, planName1, planName2, planName3, planOp1, planOp2, planOp3,
          planPrice1, planPrice2, planPrice3, planRenew1, planRenew2, planRenew3, radioButton,
          recyclerView, topView, userName, vipTime, wx, zfb);
    }
    // getResourceName turns the int id into its full resource name, so the message is readable
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking one of these ids yields this exception instead of a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
