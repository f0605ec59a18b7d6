package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Plain stand-in ad shared by the CSJ and KS SDK stand-ins (the ad services are not rebuilt): a
 * solid view with the word AD. A splash ends by itself after a few seconds; a full-screen ad is a
 * window that the user closes with a tap.
 */
public final class PlainAd {

    public static final long SPLASH_MILLIS = 3000;
    public static final int SPLASH = Color.rgb(230, 81, 0), FEED = Color.rgb(21, 101, 192), FULL = Color.rgb(38, 50, 56);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static TextView view(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight(200);
        return view;
    }

    /** A splash view; onEnd runs when its countdown is over. */
    public static View splash(Context context, Runnable onEnd) {
        MAIN.postDelayed(onEnd, SPLASH_MILLIS);
        return view(context, SPLASH);
    }

    /** Shows a full-screen ad window: onShown at once, onClosed when the user closes it. */
    public static void showFullScreen(Activity activity, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity, FULL);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
