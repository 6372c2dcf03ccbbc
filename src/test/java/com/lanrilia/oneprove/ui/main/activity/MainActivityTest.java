/*
 * Tests a main screen with four bottom tabs. The tabs switch between fragments in fl_root and two
 * web views. Start-up also runs a version check that hands an update to SplashActivity, sends a
 * report with the device id and the stored phone, and applies the ad and pay switches. The screen
 * reads its switches from the config SharedPreferences file, so tests write there before start, or
 * run OpenActivity to have that screen store them. start returns after the replies, so assertions
 * see their results.
 */
package com.lanrilia.oneprove.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.OpenActivity;
import com.lanrilia.oneprove.bean.DataBean;
import com.lanrilia.oneprove.global.AppConstant;
import com.lanrilia.oneprove.tools.other.DeviceIdUtil;
import com.lanrilia.oneprove.ui.main.fragment.HomeFragment;
import com.lanrilia.oneprove.ui.main.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivityTest extends AppTest {
    /**
     * Text colour of the selected tab, parsed once.
     */
    private static final int PRESSED = Color.parseColor("#018AFF");

    /** Starts the screen as the host does and lets all three of its API calls answer. */
    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitReplies();
        return activity;
    }

    /** The stored values the screen reads (the common library's SPUtils file). */
    private static SharedPreferences.Editor stored() {
        // Callers use commit(), so the values are written before the activity reads them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSelected(ImageView icon, int art, TextView text) {
        assertEquals(art, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(PRESSED, text.getCurrentTextColor());
    }

    private static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isVisible());
        // The fragment's view must sit directly in fl_root.
        assertEquals(R.id.fl_root, ((View) fragment.getView().getParent()).getId());
        return fragment;
    }

    @Test
    public void tabsShowTheirPartsAndBackSendsTheAppToTheBackground() throws Exception {
        MainActivity activity = start();
        Fragment home = shown(activity, HomeFragment.TAG);
        // At start the home tab shows its pressed art and colour.
        assertSelected(activity.ivOne, R.mipmap.mpsafe10, activity.tvOne);

        tap(activity, R.id.rl_main_menu_two);
        assertSelected(activity.ivTwo, R.mipmap.mpsafe_two_press, activity.tvTwo);
        assertEquals(R.mipmap.mpsafe09, shadowOf(activity.ivOne.getDrawable()).getCreatedFromResId());
        // Tab two shows the first web view and loads its fixed page, and tab one's icon returns to
        // its unselected art.
        assertEquals(View.VISIBLE, activity.webview.getVisibility());
        assertEquals("https://getsimnum.caict.ac.cn/m/#/", shadowOf(activity.webview).getLastLoadedUrl());

        tap(activity, R.id.rl_main_menu_three);
        shown(activity, MineFragment.TAG);
        assertFalse(home.isVisible());
        assertSelected(activity.ivThree, R.mipmap.mpsafe07, activity.tvThree);
        // Tab three makes the first web view INVISIBLE, while tab four later sets it to GONE and
        // shows the second one.
        assertEquals(View.INVISIBLE, activity.webview.getVisibility());

        tap(activity, R.id.rl_main_menu_four);
        assertSelected(activity.ivFour, R.mipmap.mpsafe_four_press, activity.tvFour);
        assertEquals(View.VISIBLE, activity.webviewOne.getVisibility());
        assertEquals(View.GONE, activity.webview.getVisibility());

        tap(activity, R.id.rl_main_menu_one);
        assertEquals(home, shown(activity, HomeFragment.TAG));
        assertEquals(View.GONE, activity.webviewOne.getVisibility());

        // onKeyDown handles back by moving the task to the background, so the activity does not
        // finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theConfiguredViewLoadsTheApiValueAndFollowsTappedLinks() throws Exception {
        // The configured app_mpsafe_check_url is loaded into the second web view at start.
        api.data().getAsJsonObject("configs").addProperty("app_mpsafe_check_url", "https://check.example/page");
        MainActivity activity = start();
        assertEquals("https://check.example/page", shadowOf(activity.webviewOne).getLastLoadedUrl());
        // a tap on a link, as older WebViews report it
        assertTrue(shadowOf(activity.webviewOne).getWebViewClient().shouldOverrideUrlLoading(activity.webviewOne, "https://check.example/next"));
        // The client returns true and loads the tapped URL itself in the same web view.
        assertEquals("https://check.example/next", shadowOf(activity.webviewOne).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionOpensTheUpdate() throws Exception {
        // A served version name of 1.5.0 counts as newer: the screen shows a toast, starts
        // SplashActivity, and passes the version data as a serializable DataBean.
        api.data().getAsJsonObject("version").addProperty("appVersionName", "1.5.0");
        MainActivity activity = start();
        assertEquals("已有新版本，请更新", ShadowToast.getTextOfLatestToast());
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(api.url() + "/files/update.apk", ((DataBean) update.getSerializableExtra("update")).getAppDownloadUrl());

        // Building SplashActivity from that intent shows the update dialog, whose message begins
        // with the version name.
        Robolectric.buildActivity(SplashActivity.class, update).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("版本号: 1.5.0\n"));
    }

    @Test
    public void anOlderVersionOrNoDownloadKeepsTheHomeTab() throws Exception {
        MainActivity older = start();
        // With the default served version nothing is started. Later, a newer name with an empty
        // download URL also starts nothing and shows no toast.
        assertNull(shadowOf(older).getNextStartedActivity());
        shown(older, HomeFragment.TAG);

        JsonObject version = api.data().getAsJsonObject("version");
        version.addProperty("appVersionName", "2.0.0");
        version.addProperty("appDownloadUrl", "");
        MainActivity noDownload = start();
        assertNull(shadowOf(noDownload).getNextStartedActivity());
        shown(noDownload, HomeFragment.TAG);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theReportCarriesTheDeviceAndTheStoredPhone() throws Exception {
        MainActivity activity = start();
        // The first report carries the device id and app code but no phone field, since none is
        // stored.
        JsonObject report = api.data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(DeviceIdUtil.getDeviceId(activity), report.get("deviceUniqueCode").getAsString());
        assertEquals("oneprove", report.get("appCode").getAsString());
        assertFalse(report.has("phonenumber"));

        // After a phone is stored, the second start sends a second report, at index 1, that
        // carries it.
        stored().putString("phonenumber", "13800000000").commit();
        start();
        report = api.data().getAsJsonArray("reports").get(1).getAsJsonObject();
        assertEquals("13800000000", report.get("phonenumber").getAsString());
    }

    @Test
    public void theAdSwitchAsksForTheAdAndThePaySwitchShowsTabFour() throws Exception {
        // Both switches are on and no member flag is stored.
        stored().putBoolean("advertisingSwitch", true).putBoolean("paySwitch", true).commit();
        MainActivity activity = start();
        // the ad's message goes through utilcodex's ToastUtils, which shows it in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("no ad", toast.getText().toString());
        // The pay switch makes tab four's row visible.
        assertEquals(View.VISIBLE, activity.rlFour.getVisibility());
    }

    @Test
    public void aMemberGetsNoAdAndTabFourStaysHiddenWithoutThePaySwitch() throws Exception {
        // With member set no ad message is shown at all, and without paySwitch tab four stays
        // GONE.
        stored().putBoolean("advertisingSwitch", true).putBoolean("member", true).commit();
        MainActivity activity = start();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.rlFour.getVisibility());
    }

    @Test
    public void theAppsStartSetsWhatTheScreenReads() throws Exception {
        // Signs in and turns advertising on in the API's control data. OpenActivity is then run
        // and its agree button tapped, so that screen stores the values this screen reads.
        signIn("13800000000", "123456");
        api.data().getAsJsonObject("control").addProperty("advertisingSwitch", "1");
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        waitFor(open::isFinishing);

        // The main screen then shows tab four, loads the configured check page, shows the ad
        // message, and sends the signed-in phone in the second report.
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.rlFour.getVisibility());
        assertEquals("https://www.example.com/mpsafe/check", shadowOf(activity.webviewOne).getLastLoadedUrl());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("no ad", toast.getText().toString());
        assertEquals("13800000000", api.data().getAsJsonArray("reports").get(1).getAsJsonObject().get("phonenumber").getAsString());
    }

    @Test
    public void theUpdateDialogLeadsBackToTheMainScreen() throws Exception {
        api.data().getAsJsonObject("version").addProperty("appVersionName", "1.5.0");
        MainActivity main = start();
        Intent update = shadowOf(main).getNextStartedActivity();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, update).setup().get();
        // The negative button finishes SplashActivity and sets AppConstant.updateCancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());
        assertTrue(AppConstant.updateCancel);

        // A second SplashActivity from the same intent: its positive button downloads update.apk
        // into the cache and finishes, while the main screen keeps running.
        SplashActivity now = Robolectric.buildActivity(SplashActivity.class, update).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(now::isFinishing);
        assertTrue(new File(now.getCacheDir(), "update.apk").length() > 0);
        assertFalse(main.isFinishing());
    }
}
