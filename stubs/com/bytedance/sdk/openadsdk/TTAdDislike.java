package com.bytedance.sdk.openadsdk;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
        void onCancel();
        void onShow();
    }
}
