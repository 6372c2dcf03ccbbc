/*
 * Wraps the ad SDK for two uses. init sets the SDK up with the app ID. open loads a splash ad into
 * a container and moves on to MainActivity when the ad is skipped, runs out, fails or does not
 * load within SPLASH_TIMEOUT. cp loads a full-screen video ad and shows it as soon as it arrives.
 * Each load builds an AdSlot from a code ID and goes through a new TTAdNative created for the
 * given activity.
 */
package com.lanrilia.oneprove.basic;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lanrilia.oneprove.activity.MainActivity;

/**
 * The app's wrapper of the ad SDK: the splash ad on the open screen and the interstitial.
 */
public class Csj {
    private static final String TAG = "Csj";
    private static final String APP_ID = "YOUR_CSJ_APPID";
    private static final String SPLASH_CODE_ID = "YOUR_CSJ_SPLASH_CODE_ID";
    private static final String INTERSTITIAL_CODE_ID = "YOUR_CSJ_INTERSTITIAL_CODE_ID";
    /**
     * Milliseconds the splash load may take before onTimeout sends the user on to MainActivity.
     */
    private static final int SPLASH_TIMEOUT = 3000;

    public static void init(Activity activity) {
        // The SDK is given the application context rather than the activity that was passed in.
        TTAdSdk.init(activity.getApplicationContext(), new TTAdConfig.Builder().appId(APP_ID).build());
    }

    /**
     * Shows the splash ad in container; when it ends or fails, the main page opens and the splash
     * screen closes.
     */
    public void open(Activity activity, LinearLayout layout, FrameLayout container) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(SPLASH_CODE_ID).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "splash: " + code + " " + message);
                // A failed load moves on to the main page, just as a finished ad does.
                toMain(activity);
            }

            @Override
            public void onTimeout() {
                toMain(activity);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // layout becomes visible only once an ad has loaded. container is emptied first so
                // that only this ad's view is shown.
                layout.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        toMain(activity);
                    }

                    @Override
                    public void onAdTimeOver() {
                        toMain(activity);
                    }
                });
            }
        }, SPLASH_TIMEOUT);
    }

    /**
     * finish takes the splash activity out of the back stack, so Back does not return to it.
     */
    private void toMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Shows an interstitial over activity once it has loaded.
     */
    public void cp(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(INTERSTITIAL_CODE_ID).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed interstitial is only logged; nothing changes on screen.
                Log.e(TAG, "interstitial: " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads, without waiting for the cached callbacks,
                // which do nothing.
                ad.showFullScreenVideoAd(activity, null, null);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
