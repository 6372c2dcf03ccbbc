/*
 * Binds MainActivity's annotated view fields and tab click handlers to views using ButterKnife
 * helpers. The two-argument constructor finds each view by id, failing if it is missing or of the
 * wrong type. It attaches debouncing listeners that call change_Sec, change_One, change_Check and
 * change_Three. unbind reverses this: it nulls every bound field, detaches the listeners and can
 * run only once.
 */
package com.lanrilia.oneprove.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.oneprove.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind. A null value marks the bindings as released.
     */
    private MainActivity target;

    /**
     * These views hold click listeners and are kept so unbind can detach them.
     */
    private View view7f0801b3;
    private View view7f0801b4;
    private View view7f0801b6;
    private View view7f0801b5;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_one, "field 'ivOne'", ImageView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_one, "field 'tvOne'", TextView.class);
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_three, "field 'ivThree'", ImageView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_three, "field 'tvThree'", TextView.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_two, "field 'ivTwo'", ImageView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_two, "field 'tvTwo'", TextView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_four, "field 'ivFour'", ImageView.class);
        // rl_main_menu_four is both a field and a click target. It is found once as a View, cast
        // to RelativeLayout, and kept for unbind.
        View rlFourView = Utils.findRequiredView(source, R.id.rl_main_menu_four, "field 'rlFour' and method 'change_Sec'");
        target.rlFour = Utils.castView(rlFourView, R.id.rl_main_menu_four, "field 'rlFour'", RelativeLayout.class);
        view7f0801b3 = rlFourView;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap calls change_Sec once.
        rlFourView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_Sec();
            }
        });

        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_four, "field 'tvFour'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.webviewOne = Utils.findRequiredViewAsType(source, R.id.webview_one, "field 'webviewOne'", WebView.class);

        view7f0801b4 = Utils.findRequiredView(source, R.id.rl_main_menu_one, "method 'change_One'");
        view7f0801b4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_One();
            }
        });

        view7f0801b6 = Utils.findRequiredView(source, R.id.rl_main_menu_two, "method 'change_Check'");
        view7f0801b6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_Check();
            }
        });

        view7f0801b5 = Utils.findRequiredView(source, R.id.rl_main_menu_three, "method 'change_Three'");
        view7f0801b5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_Three();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind throws rather than running twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity must not use these fields after unbind, since each one becomes null.
        target.ivOne = null;
        target.tvOne = null;
        target.ivThree = null;
        target.tvThree = null;
        target.ivTwo = null;
        target.tvTwo = null;
        target.ivFour = null;
        target.rlFour = null;
        target.tvFour = null;
        target.webview = null;
        target.webviewOne = null;

        // The listeners are removed so these views no longer refer back to target through them.
        view7f0801b3.setOnClickListener(null);
        view7f0801b3 = null;
        view7f0801b4.setOnClickListener(null);
        view7f0801b4 = null;
        view7f0801b6.setOnClickListener(null);
        view7f0801b6 = null;
        view7f0801b5.setOnClickListener(null);
        view7f0801b5 = null;
    }
}
