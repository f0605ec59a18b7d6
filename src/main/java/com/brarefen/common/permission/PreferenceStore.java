/*
 * Thin static wrapper over one private SharedPreferences file, holding string settings and the
 * privacy-agreement flag.
 */
package com.brarefen.common.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings: permission records, the file password and the privacy agreement.
 */
public class PreferenceStore {

    private static final String NAME = "common_preferences";
    private static final String KEY_AGREED = "privacy_agreed";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isAgreed(Context context) {
        // False until the user's agreement has been stored with setAgreed.
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
