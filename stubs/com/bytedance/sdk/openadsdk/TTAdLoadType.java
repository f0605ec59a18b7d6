package com.bytedance.sdk.openadsdk;

/** Plain stand-in for the CSJ ad SDK, which is not served (ad services are not rebuilt). */
public enum TTAdLoadType { LOAD }
