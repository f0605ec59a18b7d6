/*
 * Static helpers that wrap XXPermissions requests with an optional confirm dialog, an optional
 * description popup and a per-permission denial record in PreferenceStore. A request first reports
 * true when everything is already granted. Otherwise, if isDelay is set, handleDenied checks the
 * records and may stop the flow with a go-to-settings dialog; then either a confirm dialog or the
 * request itself runs. A denial writes a date two days ahead for each denied permission, a grant
 * writes an empty string, and isPermanentlyDenied reads these back. The Activity and Fragment
 * entry points follow the same steps.
 */
package com.brarefen.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brarefen.common.R;
import com.brarefen.common.widget.dialog.DialogListener;
import com.brarefen.common.widget.dialog.DialogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Map;

public class PermissionRequester {

    /**
     * Shortcut that always shows the confirm dialog first and never the description popup, so the
     * null messages map is never read.
     */
    public static void requestWithDialog(Activity activity, boolean isDelay, String title, String message, ResultCallback callback, String... permission) {
        requestPermissions(activity, isDelay, true, title, message, false, null, callback, permission);
    }

    public static void requestPermissions(Activity activity, boolean isDelay, boolean dialogFirst, String title, String message, boolean showDesc, Map<String, String> messages, ResultCallback callback, String... permission) {
        if (hasPermissions(activity, permission)) {
            callback.requestResult(true);
        } else {
            //检测权限是否被永久拒绝
            if (isDelay && handleDenied(activity, isDelay, callback, permission)) {
                return;
            } else if (dialogFirst) {
                // Cancelling reports false without requesting; confirming starts the real request.
                DialogUtils.showConfirmDialog(activity, title, message, new DialogListener.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doRequest(activity, showDesc, messages, callback, permission);
                    }

                    @Override
                    public void cancel() {
                        callback.requestResult(false);
                    }
                });
            } else {
                doRequest(activity, showDesc, messages, callback, permission);
            }
        }
    }

    public static void jumpToSettings(Context context, String... permission) {
        XXPermissions.startPermissionActivity(context, permission);
    }

    private static void doRequest(Activity activity, boolean showDesc, Map<String, String> messages, ResultCallback callback, String... permissions) {
        // With showDesc false no interceptor is set, so no description popup appears.
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(showDesc ? new PermissionDescriptionPopup(messages) : null)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The callback receives false before the denial records are written.
                        callback.requestResult(false);
                        // Each denied permission gets a record dated two days ahead, which a
                        // delayed request hands to handleDenied.
                        for (String permission : permissions) {
                            markRequested(activity, permission);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Writes "" for the granted permissions, which isPermanentlyDenied treats
                        // as no record.
                        clearRecords(activity, permissions);
                        // Reports the all flag, so a partial grant reports false even though the
                        // granted permissions had their records cleared.
                        callback.requestResult(all);
                    }
                });
    }

    /**
     * An empty or missing record means the permission is not locked; otherwise it counts as
     * permanently denied while DateUtils.compareDate(today, stored date) is zero or negative.
     */
    public static boolean isPermanentlyDenied(Context context, String permission) {
        String lockedTime = PreferenceStore.getString(context, permission, "");
        if (lockedTime.isEmpty()) {
            return false;
        }
        return DateUtils.compareDate(DateUtils.getCurrentDate(), lockedTime) <= 0;
    }

    public static void requestFragmentPermissions(Fragment fragment, boolean isDelay, String title, String message, ResultCallback callback, String... permission) {
        requestPermissionsFromFragment(fragment, isDelay, true, title, message, false, null, callback, permission);
    }

    /**
     * Checks permissions in order: granted ones get their record cleared, and the first locked one
     * ends the loop with true, after either the settings dialog (when isDelay is set) or an
     * immediate false. For [CAMERA granted, RECORD_AUDIO locked, LOCATION locked], CAMERA is
     * cleared, RECORD_AUDIO triggers the dialog and LOCATION is never looked at. Returns false
     * when none is locked, which lets the caller continue.
     */
    public static boolean handleDenied(Activity activity, boolean isDelay, ResultCallback callback, String... permission) {
        for (String p : permission) {
            if (hasPermissions(activity, p)) {
                clearRecord(activity, p);
                continue;
            }
            if (isPermanentlyDenied(activity, p)) {
                if (isDelay) {
                    String message = String.format(activity.getString(R.string.common_warn_permission_01), PermissionNameConverter.getPermissionName(activity, p));
                    DialogUtils.showConfirmDialog(activity, activity.getString(R.string.common_title_06),
                            message, new DialogListener.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming opens a settings screen without calling the
                                    // callback; only cancel reports false. All-files storage
                                    // access goes to the XXPermissions page, and every other
                                    // permission goes to the app settings.
                                    if (p.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                        // 存储权限
                                        PermissionRequester.jumpToSettings(activity, p);
                                    } else {
                                        AppSettingsOpener.openAppSettings(activity);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    callback.requestResult(false);
                                }
                            });
                } else {
                    callback.requestResult(false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as doRequest, with the records read and written through the fragment's context.
     */
    private static void doRequestFromFragment(Fragment fragment, boolean showDesc, Map<String, String> messages, ResultCallback callback, String... permission) {
        XXPermissions.with(fragment)
                .permission(permission)
                .interceptor(showDesc ? new PermissionDescriptionPopup(messages) : null)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        callback.requestResult(false);
                        for (String permission : permissions) {
                            markRequested(fragment.getContext(), permission);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        clearRecords(fragment.getContext(), permissions);
                        callback.requestResult(all);
                    }
                });
    }

    public static void requestPermissionsFromFragment(Fragment fragment, boolean isDelay, boolean dialogFirst, String title, String message, boolean showDesc, Map<String, String> messages, ResultCallback callback, String... permission) {
        if (hasPermissions(fragment.getContext(), permission)) {
            callback.requestResult(true);
        } else {
            //检测权限是否被永久拒绝
            if (isDelay && handleDenied(fragment.getActivity(), isDelay, callback, permission)) {
                return;
            } else if (dialogFirst) {
                DialogUtils.showConfirmDialog(fragment.getContext(), title, message, new DialogListener.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doRequestFromFragment(fragment, showDesc, messages, callback, permission);
                    }

                    @Override
                    public void cancel() {
                        callback.requestResult(false);
                    }
                });
            } else {
                doRequestFromFragment(fragment, showDesc, messages, callback, permission);
            }
        }

    }

    /**
     * Overwrites each record instead of removing the key.
     */
    private static void clearRecords(Context context, List<String> permissions) {
        for (String permission : permissions) {
            PreferenceStore.putString(context, permission, "");
        }
    }

    /**
     * Stores DateUtils.getDateAfterDays(2) under the permission name as key, replacing any earlier
     * record.
     */
    public static void markRequested(Context context, String permission) {
        PreferenceStore.putString(context, permission, DateUtils.getDateAfterDays(2));
    }

    private static void clearRecord(Context context, String permission) {
        PreferenceStore.putString(context, permission, "");
    }

    /**
     * True only when every listed permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * Not called when the settings dialog in handleDenied is confirmed, so callers cannot rely on
     * always getting a result.
     */
    public interface ResultCallback {
        void requestResult(boolean isGranted);
    }
}
