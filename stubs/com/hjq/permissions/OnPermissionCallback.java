package com.hjq.permissions;

import java.util.List;

/**
 * Working replacement for the runtime-permission library that the app imports from this package,
 * which is not served; written from its callers on Android's own permission APIs.
 * The request's callback.
 */
public interface OnPermissionCallback {

    /** Some or all permissions were granted; all tells whether every one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never tells whether Android will no longer ask. */
    void onDenied(List<String> permissions, boolean never);
}
