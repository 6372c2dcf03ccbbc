/*
 * One activity serves two flows, chosen by the "key" extra that open puts on the intent: "zc"
 * registers a user and "mm" resets a password with a texted code. register fills phone, both
 * passwords and the agreement, then taps submit. The tests check the titles, hidden sections, the
 * ordered client-side checks and the users held in the test API data. The reset test also drives
 * the code button's countdown with the paused main looper clock, then reuses
 * LoginActivityTest.login to show that the old password stops working and the new one works.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LogonActivityTest extends AppTest {

    private static LogonActivity open(String key) {
        Intent intent = new Intent().putExtra("key", key);
        return Robolectric.buildActivity(LogonActivity.class, intent).setup().get();
    }

    /**
     * Overload that writes text into an EditText. The two-argument form below reads text from a
     * TextView.
     */
    private static void text(LogonActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(LogonActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void register(LogonActivity activity, String phone, String password, String password2, boolean agree) {
        text(activity, R.id.phone, phone);
        text(activity, R.id.password, password);
        text(activity, R.id.password2, password2);
        ((CheckBox) activity.findViewById(R.id.agr_checkBox)).setChecked(agree);
        activity.findViewById(R.id.button).performClick();
    }

    @Test
    public void registersANewPhoneAndCloses() {
        LogonActivity activity = open("zc");
        assertEquals("注册", text(activity, R.id.title));
        // Register mode hides the verification-code section.
        assertEquals(View.GONE, activity.findViewById(R.id.code_layout).getVisibility());
        register(activity, "13700000000", "abc123", "abc123", true);
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration creates a user record in the API data, keyed by phone number.
        assertNotNull(api.data().getAsJsonObject("users").getAsJsonObject("13700000000"));
    }

    @Test
    public void registerChecksStopInOrderAndAKnownPhoneIsRefused() {
        LogonActivity activity = open("zc");
        // Each attempt stops at one check, in this order: "137" is too short, then an empty
        // password, then "abc124" not matching "abc123", then an unticked agreement.
        register(activity, "137", "abc123", "abc123", true);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        register(activity, "13700000000", "", "", true);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        register(activity, "13700000000", "abc123", "abc124", true);
        assertEquals("再次输入密码不正确", ShadowToast.getTextOfLatestToast());
        register(activity, "13700000000", "abc123", "abc123", false);
        assertEquals("请勾选 同意用户协议和隐私条约", ShadowToast.getTextOfLatestToast());
        // None of the four refused attempts reached the server, since no user record exists for
        // the phone.
        assertNull(api.data().getAsJsonObject("users").getAsJsonObject("13700000000"));

        // This phone already exists in the API data, as the login tests show, so the server
        // refuses it. Its message arrives asynchronously.
        register(activity, "13800000000", "abc123", "abc123", true);
        waitFor(() -> "注册失败:  该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetsThePasswordWithTheSentCode() {
        LogonActivity activity = open("mm");
        assertEquals("忘记密码", text(activity, R.id.title));
        // Reset mode hides the password_layout and agreement sections.
        assertEquals(View.GONE, activity.findViewById(R.id.password_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.agreement).getVisibility());

        text(activity, R.id.phone, "13800000000");
        View codeBut = activity.findViewById(R.id.codeBut);
        codeBut.performClick();
        // The label turns into "60" and the button is disabled once the code request has been
        // handled.
        waitFor(() -> "60".equals(text(activity, R.id.codeBut)));
        assertFalse(codeBut.isEnabled());
        // Advancing the main looper clock by one second runs a single countdown tick, taking 60 to
        // 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(activity, R.id.codeBut));
        // Sixty more seconds is past the 59 left, so the countdown ends, the label is restored and
        // the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(activity, R.id.codeBut));
        assertTrue(codeBut.isEnabled());

        text(activity, R.id.password, "new123");
        // The code is read from what the test API issued for this phone, so only a correct code is
        // submitted.
        text(activity, R.id.code, api.lastCode("13800000000"));
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in again proves the change on the server: the old password is refused and the
        // new one finishes the login screen.
        LoginActivity old = LoginActivityTest.login("13800000000", "123456");
        waitFor(() -> "登录失败 :账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity fresh = LoginActivityTest.login("13800000000", "new123");
        waitFor(fresh::isFinishing);
    }

    @Test
    public void resetRefusesAShortPhoneAnEmptyCodeAndAWrongCode() {
        LogonActivity activity = open("mm");
        // Asking for a code with a 10-digit phone is refused before any request is made.
        text(activity, R.id.phone, "1380000000");
        activity.findViewById(R.id.codeBut).performClick();
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        text(activity, R.id.phone, "13800000000");
        text(activity, R.id.password, "new123");
        // With no code typed, submit is refused locally.
        activity.findViewById(R.id.button).performClick();
        assertEquals("验证码不得为空", ShadowToast.getTextOfLatestToast());

        text(activity, R.id.code, "wrong");
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> "修改失败验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server rejects the wrong code, the stored password is still the original one.
        assertEquals("123456", api.data().getAsJsonObject("users").getAsJsonObject("13800000000")
                .get("password").getAsString());
    }
}
