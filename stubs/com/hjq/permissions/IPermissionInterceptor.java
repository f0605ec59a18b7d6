package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Working replacement for the runtime-permission library that the app imports from this package,
 * which is not served; written from its callers on Android's own permission APIs.
 * The interceptor that sees a request through; the defaults are the plain behaviour.
 */
public interface IPermissionInterceptor {

    /** Launches the request. */
    default void launchPermissionRequest(Activity activity, List<String> permissionList, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, new java.util.ArrayList<>(permissionList), this, callback);
    }

    /** The request has finished. */
    default void finishPermissionRequest(Activity activity, List<String> requestList, boolean allGranted, OnPermissionCallback callback) {
    }

    default void deniedPermissionRequest(Activity activity, List<String> requestList, List<String> deniedList, boolean neverAskAgain,
                                         OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedList, neverAskAgain);
    }

    default void grantedPermissionRequest(Activity activity, List<String> requestList, List<String> grantedList, boolean allGranted,
                                          OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedList, allGranted);
    }
}
