/*
 * Runs CoreManager.init against a local ConfigServer serving files from src/test/resources/config.
 * For each channel it checks which ad service is picked, that touch interception is on, and that
 * the splash adds a view and then finishes. Under Robolectric, main-thread callbacks only run when
 * the test idles the main looper.
 */
package com.brarefen.basecore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brarefen.basecore.ads.CsjAdManager;
import com.brarefen.basecore.ads.KsAdManager;
import com.brarefen.basecore.config.ConfigFetcher;

import java.io.File;
import java.time.Duration;

import confserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {

    private ConfigServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ConfigServer(new File("src/test/resources/config"));
        ConfigFetcher.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs init for the channel and waits for the main thread's callbacks; the onComplete count. */
    private int init(String channel) throws InterruptedException {
        int[] completed = {0};
        CoreManager.getInstance().init(activity, channel, () -> {
            // Fails the test if onComplete arrives on any thread but the main one.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            completed[0]++;
        });
        // Up to 500 rounds of 20 ms, about 10 s in all, idling the main looper each round so
        // posted callbacks run; the loop stops at the first onComplete.
        for (int i = 0; i < 500 && completed[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // A further wait and idle give a second onComplete the chance to show up, so a count of 1
        // proves there was exactly one call.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        return completed[0];
    }

    @Test
    public void initPicksTheAdServiceTheConfigNames() throws Exception {
        assertEquals(1, init("csj"));
        assertSame(CsjAdManager.getInstance(), CoreManager.getInstance().adService);
        assertTrue("splash_ad_click 0", CoreManager.getInstance().shouldInterceptTouch());

        FrameLayout container = new FrameLayout(activity);
        int[] finished = {0};
        CoreManager.getInstance().showSplash(activity, container, () -> finished[0]++);
        assertEquals(1, container.getChildCount());
        // Ten seconds of looper time let the splash run to its end, which must call the finish
        // callback once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, finished[0]);

        assertEquals(1, init("ks"));
        assertSame(KsAdManager.getInstance(), CoreManager.getInstance().adService);

        // Even when this channel's config fails, onComplete still runs exactly once.
        assertEquals("a failed config", 1, init("none"));
    }
}
