/*
 * Builder fills one AdSlot that build() returns; unlike the SDK's, it has no getters.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's request of one ad placement.
 */
public final class AdSlot {
    private String codeId;
    private float expressWidth;
    private float expressHeight;
    private boolean supportDeepLink;
    private int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
