package com.lanrilia.oneprove;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.global.AppConstant;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs each test against a fresh API stand-in on a free port, with the app's switches and user
 * back at their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start();
        System.setProperty("oneprove.api", api.url());
        MyApplication.setPaySwitch("0");
        MyApplication.setAdvertisingSwitch("0");
        MyApplication.setUpdateSwitch("0");
        MyApplication.setUserName("");
        MyApplication.setMemberFlag("0");
        MyApplication.setVipExpirationTime("");
        AppConstant.updateCancel = false;
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper, as the API's replies arrive, until condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request the app sent is answered and its callback has run. */
    public static void awaitReplies() {
        try {
            Field field = NetworkRequestInterface.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs phone in at the API, as LoginActivity does, and stores the token the app reads. */
    protected String signIn(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "/app/sso/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phonenumber=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .get("app_sso_token").getAsString();
        AppSharedUtil.put(MyApplication.getContext(), "token", token);
        return token;
    }
}
