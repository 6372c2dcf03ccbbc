package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for a loaded splash ad (the stand-in never loads one).
 */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
