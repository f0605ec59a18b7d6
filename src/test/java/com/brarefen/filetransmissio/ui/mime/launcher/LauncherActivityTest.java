/*
 * Covers the launcher's first-run flow. A PermissionsDialog asks for consent, and agreeing stores
 * it. The config served by a local ConfigServer then picks a splash ad that is placed in the
 * container, and once the splash runs out the launcher starts MainActivity and finishes.
 * Disagreeing finishes without storing anything, and the terms links open pages carrying type and
 * channel extras. ConfigFetcher.baseUrl is static, so it is reset to each test's fresh server
 * before the launcher is built.
 */
package com.brarefen.filetransmissio.ui.mime.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarefen.basecore.config.ConfigFetcher;
import com.brarefen.common.R;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.brarefen.common.permission.PreferenceStore;
import com.brarefen.common.widget.dialog.PermissionsDialog;
import com.brarefen.filetransmissio.common.App;
import com.brarefen.filetransmissio.ui.mime.main.MainActivity;

import java.io.File;
import java.time.Duration;

import confserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = new ConfigServer(new File("stubs/confserver/data"));
        ConfigFetcher.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ActivityController<LauncherActivity> launch() {
        // setup() drives the activity to resumed, so the consent dialog is already showing when
        // this returns.
        return Robolectric.buildActivity(LauncherActivity.class).setup();
    }

    /** Lets the config arrive and the splash run out; the activity that was started, if any. */
    private static Intent waitForMain(LauncherActivity launcher) throws InterruptedException {
        // Each round sleeps 20 ms of real time for the config fetch, then advances 100 ms of
        // looper time for the splash timers. It ends when the launcher finishes or after 500
        // rounds, and returns null if no activity was started.
        for (int i = 0; i < 500 && !launcher.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreeRunsTheConfigAndSplashThenMain() throws Exception {
        LauncherActivity launcher = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionsDialog && dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();
        // Consent is stored synchronously by the click itself.
        assertTrue(PreferenceStore.isAgreed(launcher));
        FrameLayout container = launcher.findViewById(com.jylx.sjbjhjzs.R.id.container);
        // The splash view is added only after the config arrives from the server, so the test
        // polls until the container has a child.
        for (int i = 0; i < 500 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("the splash ad of the service the config names", 1, container.getChildCount());
        // A plain ACTION_DOWN at (10, 10); dispatchTouchEvent returns true when the masker
        // consumes it.
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertTrue("splash_ad_click 0: the masker eats taps",
                launcher.findViewById(com.jylx.sjbjhjzs.R.id.masker).dispatchTouchEvent(down));

        Intent main = waitForMain(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Later runs skip the dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        LauncherActivity second = launch().get();
        // Reference equality: the second launcher created no new dialog, because consent persisted
        // in PreferenceStore across activity instances.
        assertTrue(ShadowDialog.getLatestDialog() == first);
        assertEquals(MainActivity.class.getName(), waitForMain(second).getComponent().getClassName());
    }

    @Test
    public void disagreeStoresNothingAndClosesTheApp() {
        LauncherActivity launcher = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertFalse(PreferenceStore.isAgreed(launcher));
        // Finishing with no started activity is what closes the app here.
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheTermsPages() {
        LauncherActivity launcher = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each link starts the terms page with its own type extra; the dialog stays open
        // throughout.
        dialog.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(launcher).getNextStartedActivity();
        assertEquals("agreement", agreement.getStringExtra("type"));
        dialog.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals("privacy", privacy.getStringExtra("type"));
        assertEquals(App.channelType, privacy.getStringExtra("channelType"));
        assertTrue(dialog.isShowing());

        UserPrivacyOrAgreementActivity page = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, privacy).setup().get();
        // The expected text is the privacy string formatted with the company and app names that
        // the launcher passed as extras.
        String expected = RuntimeEnvironment.getApplication().getString(R.string.common_privacy_text,
                privacy.getStringExtra("replayCompanyName"), privacy.getStringExtra("replayAppName"));
        assertEquals(expected, ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
