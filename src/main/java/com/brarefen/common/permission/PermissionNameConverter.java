/*
 * Maps Android permission strings to localized readable names for permission prompts, merging
 * permissions that share a name. getPermissionNames calls getPermissionName for each entry and
 * joins the distinct names in first-seen order.
 */
package com.brarefen.common.permission;

import android.Manifest;
import android.content.Context;

import com.brarefen.common.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Readable permission names for the permission texts.
 */
public class PermissionNameConverter {

    public static String getPermissionNames(Context context, List<String> permissions) {
        // A LinkedHashSet drops repeats but keeps their order. CAMERA, READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE give the camera name, then the storage name once.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(getPermissionName(context, permission));
        }
        // Names are joined with the ideographic comma; an empty list gives an empty string.
        return String.join("、", names);
    }

    public static String getPermissionName(Context context, String permission) {
        // Switching on a null permission throws NullPointerException.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return context.getString(R.string.common_permission_camera);
            case Manifest.permission.RECORD_AUDIO:
                return context.getString(R.string.common_permission_microphone);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
                return context.getString(R.string.common_permission_storage);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(R.string.common_permission_location);
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return context.getString(R.string.common_permission_contacts);
            case Manifest.permission.READ_PHONE_STATE:
                return context.getString(R.string.common_permission_phone);
            default:
                // Unknown permissions fall back to the text after the last dot, so
                // android.permission.BODY_SENSORS gives BODY_SENSORS. A string with no dot comes
                // back whole, since lastIndexOf gives -1.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
