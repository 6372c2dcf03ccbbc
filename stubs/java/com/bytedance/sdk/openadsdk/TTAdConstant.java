package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's constants that the app uses.
 */
public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
