/*
 * Bottom-aligned dialog that changes the reader's settings while the book stays open. Brightness
 * is saved under read_brightness and read_brightness_auto and applied to the activity's window
 * through applyBrightness. Font size and background go through PageLoader, which saves them and
 * redraws. The page mode goes straight to PageView. Each control is set from the saved value
 * before its listener is attached, so setting it up does not count as a user change.
 */
package com.lanrilia.oneprove.book;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrilia.oneprove.apadter.ReadBgAdapter;
import com.lanrilia.oneprove.databinding.DialogReadSettingBinding;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.view.PageView;

/**
 * The reader's settings: brightness, font size, page mode and background. Each choice is kept for
 * the next opening.
 */
public class ReadSettingDialog extends Dialog {
    private final Activity mActivity;
    private final PageLoader mPageLoader;
    private final PageView mPageView;
    private DialogReadSettingBinding vb;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader, PageView pageView) {
        super(activity);
        mActivity = activity;
        mPageLoader = pageLoader;
        mPageView = pageView;
    }

    /** Sets the screen brightness that was chosen, or the system's when it follows the system. */
    public static void applyBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        int brightness = (int) AppSharedUtil.get(activity, "read_brightness", 128);
        // Auto uses BRIGHTNESS_OVERRIDE_NONE, so the window follows the system setting. Otherwise
        // the 0–255 value is scaled to 0–1 with a floor of 1; for example, 128 gives about 0.502
        // and 0 gives about 0.004.
        lp.screenBrightness = (boolean) AppSharedUtil.get(activity, "read_brightness_auto", true)
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(1, brightness) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        vb = DialogReadSettingBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());
        Window window = getWindow();
        // Places the dialog at the bottom, full width, with a transparent window background so the
        // layout's own background shows.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //亮度
        vb.readSettingSbBrightness.setProgress((int) AppSharedUtil.get(mActivity, "read_brightness", 128));
        vb.readSettingCbBrightnessAuto.setChecked((boolean) AppSharedUtil.get(mActivity, "read_brightness_auto", true));
        // Any progress change, including those made by the minus and plus buttons, saves the value
        // and turns auto off. Unchecking the box also fires its own listener below.
        vb.readSettingSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppSharedUtil.put(mActivity, "read_brightness", progress);
                vb.readSettingCbBrightnessAuto.setChecked(false);
                applyBrightness(mActivity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Steps of 10; SeekBar clamps the result to its range.
        vb.readSettingIvBrightnessMinus.setOnClickListener(v ->
                vb.readSettingSbBrightness.setProgress(vb.readSettingSbBrightness.getProgress() - 10));
        vb.readSettingIvBrightnessPlus.setOnClickListener(v ->
                vb.readSettingSbBrightness.setProgress(vb.readSettingSbBrightness.getProgress() + 10));
        vb.readSettingCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSharedUtil.put(mActivity, "read_brightness_auto", isChecked);
            applyBrightness(mActivity);
        });

        //字体大小
        showTextSize();
        // Sizes move by 2 sp and stay within 12 to 40, as checked in setTextSize.
        vb.readSettingTvFontMinus.setOnClickListener(v -> setTextSize(mPageLoader.getTextSize() - 2));
        vb.readSettingTvFontPlus.setOnClickListener(v -> setTextSize(mPageLoader.getTextSize() + 2));
        // Clicking the default box always sets 20. showTextSize then checks the box again, even if
        // the click had unchecked it.
        vb.readSettingCbFontDefault.setOnClickListener(v -> setTextSize(PageLoader.DEFAULT_TEXT_SIZE));

        //翻页模式，按钮顺序即 PageView 的模式
        vb.readSettingRgPageMode.check(vb.readSettingRgPageMode.getChildAt(mPageView.getPageMode()).getId());
        // The order of the radio buttons equals PageView's mode numbers, so the index of the
        // checked child is the mode.
        vb.readSettingRgPageMode.setOnCheckedChangeListener((group, checkedId) ->
                mPageView.setPageMode(group.indexOfChild(group.findViewById(checkedId))));

        //背景
        vb.readSettingRvBg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a colour calls PageLoader.setBgIndex, which saves the choice and redraws.
        vb.readSettingRvBg.setAdapter(new ReadBgAdapter(PageLoader.BG_COLORS, mPageLoader.getBgIndex(), mPageLoader::setBgIndex));
    }

    private void setTextSize(int textSize) {
        // Sizes out of range are ignored; for example, 40 + 2 = 42 keeps 40. The label is
        // refreshed either way.
        if (textSize >= 12 && textSize <= 40) {
            mPageLoader.setTextSize(textSize);
        }
        showTextSize();
    }

    private void showTextSize() {
        vb.readSettingTvFont.setText(String.valueOf(mPageLoader.getTextSize()));
        // The default box is checked exactly when the size equals the default.
        vb.readSettingCbFontDefault.setChecked(mPageLoader.getTextSize() == PageLoader.DEFAULT_TEXT_SIZE);
    }
}
