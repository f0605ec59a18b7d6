package com.bytedance.sdk.openadsdk;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2, INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1, HORIZONTAL = 2;

    public enum RitScenes { CUSTOMIZE_SCENES, GAME_GIFT_BONUS }
}
