package O8u3007oO8u300788.O8u3007oO8u300788.O8u3007oO8u300788;

import android.app.Activity;

import java.util.List;

/**
 * Working replacement for the runtime-permission library that the app imports from this package,
 * which is not served; written from its callers on Android's own permission APIs.
 * The interceptor that sees a request through; the defaults are the plain behaviour.
 */
public interface u3007O {

    /** Launches the request. */
    default void O8〇oO8〇88(Activity activity, List<String> permissionList, u300700oOOo callback) {
        u3007o08o.〇O8(activity, new java.util.ArrayList<>(permissionList), this, callback);
    }

    /** The request has finished. */
    default void 〇O8(Activity activity, List<String> requestList, boolean allGranted, u300700oOOo callback) {
    }

    default void 〇Ooo(Activity activity, List<String> requestList, List<String> deniedList, boolean neverAskAgain,
                      u300700oOOo callback) {
        if (callback != null) callback.〇Ooo(deniedList, neverAskAgain);
    }

    default void 〇o0〇o0(Activity activity, List<String> requestList, List<String> grantedList, boolean allGranted,
                        u300700oOOo callback) {
        if (callback != null) callback.O8〇oO8〇88(grantedList, allGranted);
    }
}
