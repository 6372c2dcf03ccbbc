/*
 * Sends one form POST per instance and delivers the parsed reply on the main thread. Callers chain
 * getInterface, setUrl, any number of addData calls and getState, then call requestData last; the
 * state has to be set before requestData because every outcome is posted to it. The OkHttp client,
 * the main-thread Handler and the Gson instance are static and shared by all requests, while the
 * path, bean class, form and listener belong to one instance.
 */
package com.lanrilia.oneprove.tools.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the app's API: the data is posted as a form to the API address + path, and the
 * reply {code, msg, data} comes back on the main thread. The address is the "oneprove.api" setting,
 * else R.string.api_url.
 */
public class NetworkRequestInterface {
    /**
     * One shared client lets every request reuse the same connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp calls back on its own worker threads; posting through this handler runs every State
     * method on the main thread, so listeners may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private String path;
    private Class beanClass;
    /**
     * The builder collects fields across addData calls, and a key added twice is sent twice.
     */
    private final FormBody.Builder form = new FormBody.Builder();
    private State state;

    public interface State {
        /** code "200": data as beanClass objects (an array, or one object) */
        void onSuccess(ArrayList list);

        /** any other code, with the API's message */
        void onAbnormal(String code, String msg);

        /** the call failed or the reply could not be read */
        void onError();
    }

    public static NetworkRequestInterface getInterface() {
        return new NetworkRequestInterface();
    }

    public NetworkRequestInterface setUrl(String path, Class beanClass) {
        this.path = path;
        this.beanClass = beanClass;
        return this;
    }

    public NetworkRequestInterface addData(String key, Object value) {
        // Null values are skipped rather than sent as "null"; anything else goes through toString,
        // so 5 becomes "5" and true becomes "true".
        if (value != null) {
            form.add(key, value.toString());
        }
        return this;
    }

    public NetworkRequestInterface getState(State state) {
        this.state = state;
        return this;
    }

    public void requestData() {
        // The system property takes priority over the resource string, and path is joined to it by
        // plain concatenation, with no slash added or removed.
        String api = System.getProperty("oneprove.api", MyApplication.getContext().getString(R.string.api_url));
        Request request = new Request.Builder().url(api + path).post(form.build()).build();
        // enqueue returns at once and runs the call off the calling thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(state::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the early return
                // for a non-200 code.
                try (Response r = response) {
                    // A body that is not JSON, a top level that is not an object, or a missing
                    // "code" throws here and ends in onError.
                    JsonObject reply = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    String code = reply.get("code").getAsString();
                    // An absent or JSON-null msg becomes "", so onAbnormal never receives null.
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                    // code is compared as text; a numeric 200 in the JSON still matches, because
                    // getAsString turns it into "200".
                    if (!"200".equals(code)) {
                        MAIN.post(() -> state.onAbnormal(code, msg));
                        return;
                    }
                    ArrayList list = new ArrayList();
                    JsonElement data = reply.get("data");
                    // An array gives one bean per element and an object gives a one-element list;
                    // a missing, null or primitive data gives an empty list that still counts as
                    // success.
                    if (data != null && data.isJsonArray()) {
                        for (JsonElement item : data.getAsJsonArray()) {
                            list.add(GSON.fromJson(item, beanClass));
                        }
                    } else if (data != null && data.isJsonObject()) {
                        list.add(GSON.fromJson(data, beanClass));
                    }
                    MAIN.post(() -> state.onSuccess(list));
                } catch (Exception e) {
                    // If Gson fails on any element, the whole reply goes to onError and none of
                    // the parsed items are delivered.
                    MAIN.post(state::onError);
                }
            }
        });
    }
}
