/*
 * Drives CsjAdManager and KsAdManager through the AdService calls under Robolectric and records
 * each listener callback by name in one shared list, so tests can compare the exact order of
 * events. Shown ads appear as dialogs; the helpers note the latest dialog before a call and tap
 * the new one to close it. The switches live on the singleton AdStatus and ConfigManager, so setUp
 * turns VAd and PAd on and tearDown resets the version code that assertGates changes.
 */
package com.brarefen.basecore.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    private Activity activity;
    /**
     * Changes made through this field act on the object ConfigManager returns, so setUp sets the
     * switches again before each test.
     */
    private final AdStatus status = ConfigManager.getInstance().getAppStatus();
    /**
     * Filled by the listeners and the tap helper; the helpers return this same list, so callers
     * clear it between checks.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        status.setVAd(1);
        status.setPAd(1);
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().setVersionCode(0);
    }

    /**
     * Fills every id, so loadSplashAd2 succeeds with both managers; with an empty AdConfig,
     * CsjAdManager throws NullPointerException and KsAdManager reports failure.
     */
    private static AdConfig config() {
        AdConfig config = new AdConfig();
        config.setAppId("5001");
        config.setPosId("8001");
        config.setInterstitialId("8003");
        config.setFullVideoId("8004");
        config.setRewardVideoId("8005");
        config.setExpressId("8006");
        return config;
    }

    private AdService.AdResultListener result() {
        return new AdService.AdResultListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(String error) {
                events.add("failure");
            }
        };
    }

    private AdService init(AdService manager) {
        // The result is checked straight after the call, with no looper idle, so success must be
        // reported synchronously.
        manager.loadSplashAd2(activity, false, config(), result());
        assertEquals(Arrays.asList("success"), events);
        events.clear();
        // Returned for chaining; ksManager checks that it is the same instance.
        return manager;
    }

    /** Shows the reward video, taps its window closed if one showed, and gives the events. */
    private List<String> reward(AdService manager) {
        // Taken before the show, so closeShownAd only acts on a dialog that this call opened.
        Dialog before = ShadowDialog.getLatestDialog();
        manager.showRewardVideo(activity, new AdService.AdRewardListener() {
            @Override public void onAdTriggered() { events.add("triggered"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) { events.add("reward"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
            @Override public void onAdVideoBarClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
        });
        closeShownAd(before);
        return events;
    }

    private List<String> interstitial(AdService manager) {
        Dialog before = ShadowDialog.getLatestDialog();
        manager.showInterstitialVideo(activity, new AdService.AdVideoListener() {
            @Override public void onAdTriggered() { events.add("triggered"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onSkippedVideo() { events.add("skipped"); }
            @Override public void onAdVideoBarClick() { events.add("click"); }
            @Override public void onAdClose() { events.add("close"); }
        });
        closeShownAd(before);
        return events;
    }

    private void closeShownAd(Dialog before) {
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown != before) {
            assertTrue(shown.isShowing());
            // Adding "tap" marks which callbacks came before the close tap and which came after,
            // e.g. show, tap, complete, reward, close for CsjAdManager.
            events.add("tap");
            ((FrameLayout) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
            // Idling after the click lets any callbacks the tap posted run before the list is
            // read.
            shadowOf(getMainLooper()).idle();
        }
    }

    private void assertBannerAndFeed(AdService manager) {
        int[] triggered = {0};
        FrameLayout container = new FrameLayout(activity);
        manager.showBannerAd(activity, container, () -> triggered[0]++);
        assertEquals(1, container.getChildCount());
        assertEquals(0, triggered[0]);
        // Four seconds of looper time let the banner's countdown finish and fire the callback
        // once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("the splash-style ad closes after its countdown", 1, triggered[0]);

        // With PAd at 0, the banner adds no view and calls back at once; PAd stays 0 for the rest
        // of this check, yet the feed still adds its view.
        status.setPAd(0);
        FrameLayout off = new FrameLayout(activity);
        manager.showBannerAd(activity, off, () -> triggered[0]++);
        assertEquals(2, triggered[0]);
        assertEquals(0, off.getChildCount());

        FrameLayout feed = new FrameLayout(activity);
        manager.showFeedAd(activity, feed);
        assertEquals(1, feed.getChildCount());

        Dialog before = ShadowDialog.getLatestDialog();
        // releaseAds must leave a new dialog showing, one that differs from the latest dialog
        // before the call.
        manager.releaseAds(activity);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        // The flag passed to initSdk sets what isAdEnabled reports; ksManager later shows that the
        // setting survives a fresh loadSplashAd2.
        manager.initSdk(activity, false);
        assertFalse(manager.isAdEnabled(activity));
        manager.initSdk(activity, true);
        assertTrue(manager.isAdEnabled(activity));
    }

    /** A video switch of 0, then review mode, end the video and feed calls without a load. */
    private void assertGates(AdService manager, List<String> rewardGate, List<String> interstitialGate) {
        // Pass 0 turns VAd off; pass 1 turns it back on and enters review mode through review
        // version 1 and version code 1.
        for (int gate = 0; gate < 2; gate++) {
            if (gate == 0) {
                status.setVAd(0);
            } else {
                status.setVAd(1);
                status.setReviewVer(1);
                ConfigManager.getInstance().setVersionCode(1);
            }
            events.clear();
            // Both tests expect the gated reward call to report only triggered and the
            // interstitial only close, with no dialog opened and so no tap.
            assertEquals(rewardGate, reward(manager));
            events.clear();
            assertEquals(interstitialGate, interstitial(manager));
            FrameLayout feed = new FrameLayout(activity);
            // The pre-filled child proves that the gated feed call empties the container, rather
            // than just adding nothing.
            feed.addView(new FrameLayout(activity));
            manager.showFeedAd(activity, feed);
            assertEquals(0, feed.getChildCount());
        }
    }

    @Test
    public void csjManager() {
        AdService manager = CsjAdManager.getInstance();
        assertThrows(NullPointerException.class,
                () -> manager.loadSplashAd2(activity, false, new AdConfig(), result()));
        init(manager);
        // A successful load must also leave the underlying SDK initialised.
        assertTrue(TTAdSdk.isInitSuccess());

        assertEquals(Arrays.asList("show", "tap", "complete", "reward", "close"), reward(manager));
        events.clear();
        assertEquals(Arrays.asList("show", "tap", "complete", "close"), interstitial(manager));
        assertBannerAndFeed(manager);
        assertGates(manager, Arrays.asList("triggered"), Arrays.asList("close"));
    }

    @Test
    public void ksManager() {
        AdService manager = KsAdManager.getInstance();
        // Here an empty config is reported as a failure instead of raising an exception.
        manager.loadSplashAd2(activity, false, new AdConfig(), result());
        assertEquals(Arrays.asList("failure"), events);
        events.clear();
        assertSame(manager, init(manager));

        // The KS manager forwards play end and dismissal; it only logs the start and the reward.
        assertEquals(Arrays.asList("tap", "complete", "close"), reward(manager));
        events.clear();
        assertEquals(Arrays.asList("tap", "complete", "close"), interstitial(manager));
        assertBannerAndFeed(manager);
        assertGates(manager, Arrays.asList("triggered"), Arrays.asList("close"));

        manager.initSdk(activity, false);
        events.clear();
        init(manager);
        assertFalse("a restart keeps the personal-ads opt-out", manager.isAdEnabled(activity));
    }
}
