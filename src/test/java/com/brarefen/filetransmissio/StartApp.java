/*
 * Runs a full cold start under Robolectric. It fakes the battery state, launches whatever activity
 * the package's launch intent names, accepts the first-run dialog, and polls until the launcher
 * starts its next activity. It then prints the visible texts of each screen and draws the main
 * screen into a PNG. ConfigFetcher.baseUrl is pointed at a local ConfigServer before anything
 * starts, and the server is stopped in finally even if a step throws.
 */
package com.brarefen.filetransmissio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarefen.basecore.config.ConfigFetcher;
import com.brarefen.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import confserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as a device would: the manifest's launcher activity,
 * with the config stand-in server on this machine. Prints what each screen shows and saves the
 * main screen to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void print(String screen, View view) {
        System.out.println("== " + screen);
        printTexts(view);
    }

    /**
     * Depth-first walk: a view that is not VISIBLE hides its whole subtree, because the method
     * returns before visiting children. Only non-empty texts are printed, indented two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's explicit component; an intent without one makes
        // getComponent() return null and this line throw.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(new File("stubs/confserver/data"));
        // A static field, so it must be set before the launcher starts for its config request to
        // reach the local server.
        ConfigFetcher.baseUrl = server.baseUrl();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device's battery state, which the system keeps as a sticky broadcast.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                    .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
            Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Assumes the launcher shows a dialog on first start; if none was shown this is null
            // and the next line throws.
            Dialog dialog = ShadowDialog.getLatestDialog();
            print(launcher.getClass().getSimpleName() + " with the privacy dialog", dialog.getWindow().getDecorView());

            dialog.findViewById(R.id.btn_agree).performClick();
            System.out.println("-- tapped 同意 (agree)");
            Intent next = null;
            // Each round sleeps 20 ms of real time so background threads can progress, then
            // advances the main looper by 100 ms of fake time. The loop is capped at 500 rounds,
            // about 10 s real and 50 s fake. If nothing starts in that time, next stays null and
            // start(next) fails.
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(launcher).getNextStartedActivity();
            }
            Activity main = start(next);
            // Runs posted layout and data work so the printed tree and the bitmap show the settled
            // screen.
            shadowOf(getMainLooper()).idle();
            View screen = main.getWindow().getDecorView();
            print(main.getClass().getSimpleName(), screen);

            // Sized to the decor view's laid-out size; createBitmap throws if either side is zero,
            // as it would be for a screen that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory, and the target directory must already exist or
            // FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-- screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }
}
