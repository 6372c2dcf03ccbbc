/*
 * Tests the home tab of the main screen, the fragment at index 0: its course and book items, the
 * version check run at start, and the lesson list it fills. Tests set the API data or the
 * MyApplication switches before building the activity, because the fragment reads them while the
 * activity is set up. Started activities are taken from the shadow activity's queue once one
 * appears.
 */
package com.lanrilia.oneprove.activity.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.BookCoverActivity;
import com.lanrilia.oneprove.activity.LoginActivity;
import com.lanrilia.oneprove.activity.MainActivity;
import com.lanrilia.oneprove.activity.VideoActivity;
import com.lanrilia.oneprove.basic.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MainFragment1Test extends AppTest {

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent started(MainActivity activity) {
        // Some items start their activity only after an asynchronous step, hence the wait.
        // getNextStartedActivity removes the intent, so the next call sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private RecyclerView list(MainActivity activity) {
        // Fragment 0 is the home tab. measure(0, 0) passes unspecified sizes, and the 720 by 2000
        // layout creates the rows that findViewByPosition needs.
        RecyclerView recy = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter() != null);
        recy.measure(0, 0);
        recy.layout(0, 0, 720, 2000);
        return recy;
    }

    @Test
    public void theCourseItemsOpenTheFirstVideoOfTheirScene() {
        MainActivity activity = main();
        activity.findViewById(R.id.item21).performClick();
        Intent video = started(activity);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // item21 opens tcjc01 and item22 opens fzpxkt01, the first materials of their scenes.
        assertEquals("tcjc01", video.getStringExtra("id"));
        activity.findViewById(R.id.item22).performClick();
        assertEquals("fzpxkt01", started(activity).getStringExtra("id"));
    }

    @Test
    public void theBookItemNeedsASignedInUser() throws Exception {
        MainActivity activity = main();
        activity.findViewById(R.id.item23).performClick();
        // While signed out, the book item shows a toast and opens login instead.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());

        signIn("13800000000", "123456");
        activity.findViewById(R.id.item23).performClick();
        assertEquals(BookCoverActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheForcedUpdateDialogAndDownloadsThePackage() throws Exception {
        // A served version code of 2 is expected to count as newer than the app's own. The update
        // switch must be on as well.
        api.data().getAsJsonObject("version").addProperty("appVersionCode", "2");
        api.data().getAsJsonObject("version").addProperty("appVersionName", "1.1.0");
        MyApplication.setUpdateSwitch("1");
        MainActivity activity = main();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("版本号: 1.1.0\n修复已知问题，提升使用体验。", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so the update is forced.
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button downloads update.apk into the cache directory. The wait ends when
        // its size matches the served file, and then the bytes are compared.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(activity.getCacheDir(), "update.apk");
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/update.apk"));
        waitFor(() -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noDialogWhenTheVersionIsNotNewer() {
        main();
        // A log entry under the fragment's tag marks the version check as done, and no dialog may
        // have appeared by then.
        waitFor(() -> ShadowLog.getLogsForTag("MainFragment1").size() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theListShowsAtMostTheFirstFiveLessonsAndOpensThem() {
        MainActivity activity = main();
        RecyclerView recy = list(activity);
        // Only five rows, and the fifth one, row 4, opens dzbyd05.
        assertEquals(5, recy.getAdapter().getItemCount());
        View fifth = recy.getLayoutManager().findViewByPosition(4);
        assertEquals("第5讲", ((TextView) fifth.findViewById(R.id.text1)).getText().toString());
        fifth.performClick();
        assertEquals("dzbyd05", started(activity).getStringExtra("id"));
    }

    @Test
    public void theListLoadsAlsoWhenTheVersionCheckGivesNoVersion() {
        // A version reply without a version code must not stop the list from loading.
        api.data().getAsJsonObject("version").remove("appVersionCode");
        assertEquals(5, list(main()).getAdapter().getItemCount());
    }

    @Test
    public void withAdsOnANonMemberIsShownTheInterstitialAndTheTabStillWorks() {
        // With the ad switch on and no membership, the first log line under tag Csj records the
        // interstitial. The list still loads afterwards.
        MyApplication.setAdvertisingSwitch("1");
        MainActivity activity = main();
        assertTrue(ShadowLog.getLogsForTag("Csj").get(0).msg.startsWith("interstitial: "));
        assertEquals(5, list(activity).getAdapter().getItemCount());
    }
}
