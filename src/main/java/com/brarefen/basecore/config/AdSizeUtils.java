/*
 * Turns the activity's screen metrics into ad sizes; express sizes divide pixels by density to
 * give dp.
 */
package com.brarefen.basecore.config;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Ad sizes from the activity's display metrics: express sizes in dp, image sizes in px.
 */
public class AdSizeUtils {

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    public static float getExpressWidth(Activity activity) {
        // For example, 1080 px wide at density 3.0 gives 360 dp; the int is widened to float, so
        // fractions survive.
        return metrics(activity).widthPixels / metrics(activity).density;
    }

    public static int getImageWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getImageHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getExpressHeight(Activity activity, int imageHeight) {
        // Takes a pixel height: 1920 at density 3.0 gives 640 dp.
        return imageHeight / metrics(activity).density;
    }
}
