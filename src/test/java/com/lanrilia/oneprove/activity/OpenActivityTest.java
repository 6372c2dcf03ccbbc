/*
 * Checks the launch screen. On a first launch (no "open" key stored), a consent dialog with two
 * links is shown. Agreeing stores "open", reports the device to the API and starts MainActivity
 * before finishing. Cancelling shows a second dialog whose positive button continues and whose
 * negative button ends the process with status 0. Later launches skip the dialog, load the
 * signed-in member and switch values, and still open main when the API refuses the report or
 * cannot be reached. mainStartedBy waits for the finish and then returns the intent it started.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class OpenActivityTest extends AppTest {

    private Intent mainStartedBy(OpenActivity activity) {
        // The launch screen finishes only after starting main, so waiting for the finish makes
        // sure the intent is already recorded.
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenReportsAndOpensMain() {
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = consent.getWindow().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("感谢您对" + MyApplication.getAppName()));

        // The spans appear in text order: the first opens the user agreement and the second opens
        // the privacy terms.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("用户协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        links[1].onClick(content);
        assertEquals("隐私条款", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        consent.getWindow().findViewById(R.id.tv_agree).performClick();
        Intent main = mainStartedBy(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppSharedUtil.contains(activity, "open"));
        // Exactly one report was sent, and it carries this device's unique code.
        assertEquals(1, api.data().getAsJsonArray("reports").size());
        assertEquals(MyApplication.getDeviceUniqueCode(),
                api.data().getAsJsonArray("reports").get(0).getAsJsonObject().get("deviceUniqueCode").getAsString());
        assertEquals("1", MyApplication.getPaySwitch());
    }

    @Test
    public void cancelAsksAgainAndAgreeingThereGoesOn() {
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getWindow().findViewById(R.id.tv_cancel).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不同意将无法使用我们的产品和服务，并会退出APP！", shadowOf(again).getMessage().toString());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), mainStartedBy(activity).getComponent().getClassName());
        assertTrue(AppSharedUtil.contains(activity, "open"));
    }

    @Test
    public void decliningThereEndsTheApp() {
        Robolectric.buildActivity(OpenActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        // The previous security manager is saved and restored in finally, so the exit trap does
        // not last into later tests.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs anything posted to the main thread, in case the exit is queued rather than
            // immediate.
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if neither the click nor the queued work tried to exit.
            fail("the app goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void laterLaunchSkipsConsentAndLoadsTheSignedInMember() throws Exception {
        // Marks consent as already given, so this launch takes the later-launch path.
        AppSharedUtil.put(MyApplication.getContext(), "open", "1");
        signIn("13800000000", "123456");
        // The flags are set in the API data before launch, so the launch load reads them back into
        // MyApplication.
        api.data().getAsJsonObject("users").getAsJsonObject("13800000000").addProperty("memberFlag", "1");
        api.data().getAsJsonObject("control").addProperty("advertisingSwitch", "1");

        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the ad switch is on: the splash ad is asked for, the stand-in has none, so main opens
        assertEquals(MainActivity.class.getName(), mainStartedBy(activity).getComponent().getClassName());
        assertEquals("测试用户", MyApplication.getUserName());
        assertTrue(MyApplication.isVip());
        assertEquals("1", MyApplication.getAdvertisingSwitch());
    }

    @Test
    public void aRefusedReportStillOpensMainWithTheApiMessage() {
        AppSharedUtil.put(MyApplication.getContext(), "open", "1");
        // Points the app at a path under the test API that it answers with a refusal, so the
        // report fails with the API's own message.
        System.setProperty("oneprove.api", api.url() + "/elsewhere");
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), mainStartedBy(activity).getComponent().getClassName());
        assertEquals("接口不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableApiStillOpensMain() {
        AppSharedUtil.put(MyApplication.getContext(), "open", "1");
        // With the API stopped, the request fails outright and the generic load-failure toast is
        // shown.
        api.stop();
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), mainStartedBy(activity).getComponent().getClassName());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
