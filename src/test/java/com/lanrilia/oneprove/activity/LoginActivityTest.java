/*
 * Drives the login screen through its views. fill types phone and password, sets the agreement box
 * and taps the login button. Each test then reads the outcome from toasts, started intents, the
 * stored token and the static MyApplication state. login is static and package-visible so that
 * LogonActivityTest can reuse it to prove that a password reset reached the API. Validation
 * failures show a toast and no dialog, while a server refusal arrives asynchronously and has to be
 * waited for.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /** Opens the login screen, fills phone and password, ticks the agreement and taps 登录. */
    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Always ticks the agreement, so a failure here comes from the phone, the password or the
        // server.
        fill(activity, phone, password, true);
        return activity;
    }

    private static void fill(LoginActivity activity, String phone, String password, boolean agree) {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agr_checkBox)).setChecked(agree);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void logsInStoresTheTokenAndLoadsTheMember() {
        // The user's record in the test API data is edited before logging in, so the member info
        // loaded after login marks the user as VIP.
        api.data().getAsJsonObject("users").getAsJsonObject("13800000000").addProperty("memberFlag", "1");
        LoginActivity activity = login("13800000000", "123456");
        // The activity finishes only after a successful login, so this wait marks the end of the
        // whole login path.
        waitFor(activity::isFinishing);
        // The empty-string default makes a missing token read as "", which fails the check.
        assertFalse(((String) AppSharedUtil.get(activity, "token", "")).isEmpty());
        assertEquals("测试用户", MyApplication.getUserName());
        assertTrue(MyApplication.isVip());
    }

    @Test
    public void eyeShowsAndHidesAndLinksOpenTheirScreens() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.login_password);
        activity.findViewById(R.id.see).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.see).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Link ids and their expected extras are parallel arrays. The first two links open
        // LogonActivity with a "key" extra (register, forgot password), and the last two open
        // OtherActivity with a "title" extra. The expression i < 2 picks both the screen and the
        // extra name.
        int[] links = {R.id.zc, R.id.wjmm, R.id.yhxy, R.id.ysty};
        String[] extras = {"zc", "mm", "用户协议", "隐私条款"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = i < 2 ? LogonActivity.class : OtherActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            assertEquals(extras[i], next.getStringExtra(i < 2 ? "key" : "title"));
        }
    }

    @Test
    public void checksStopInOrderBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same activity is reused for all three attempts, and the latest toast after each
        // click shows which check stopped it. A 10-digit number fails first, then an empty
        // password, then an unticked agreement.
        fill(activity, "1380000000", "123456", true);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000000", "", true);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000000", "123456", false);
        assertEquals("请勾选 同意用户协议和隐私条约", ShadowToast.getTextOfLatestToast());
        // No dialog of any kind was shown, so none of the three invalid attempts went further than
        // the local checks.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongPasswordIsRefusedAndStays() {
        LoginActivity activity = login("13800000000", "000000");
        // The refusal message comes from the API response, so the test waits for it instead of
        // reading it at once.
        waitFor(() -> "登录失败 :账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A null default makes the assertion fail if any token was stored under the key.
        assertNull(AppSharedUtil.get(activity, "token", null));
    }
}
