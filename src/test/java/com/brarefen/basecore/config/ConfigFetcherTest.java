/*
 * Checks ConfigFetcher.fetchConfig against a ConfigServer serving src/test/resources/config, and
 * against MockWebServer for malformed answers. fetch turns the callback into a blocking call, so
 * each assertion reads a finished result. A success must load into the ConfigManager singleton's
 * AdStatus and update it in place. Every failure, from a bad code to an unreachable host, must end
 * in onRequestFailed.
 */
package com.brarefen.basecore.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigGroup;
import com.brarefen.basecore.config2.ConfigManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import confserver.ConfigServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = new ConfigServer(new File("src/test/resources/config"));
        ConfigFetcher.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        // The parse test sets version code 3, and resetting it keeps review mode from leaking into
        // other tests.
        ConfigManager.getInstance().setVersionCode(0);
    }

    /** Fetches the named config; the loaded status, or null when onRequestFailed was called. */
    private static AdStatus fetch(String name) throws InterruptedException {
        // A one-slot array, so the anonymous callback can write the result; it stays null when
        // only onRequestFailed fires.
        AdStatus[] result = new AdStatus[1];
        CountDownLatch done = new CountDownLatch(1);
        ConfigFetcher.getInstance().fetchConfig(name, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onConfigLoaded(AdStatus adStatus) {
                result[0] = adStatus;
                done.countDown();
            }

            @Override
            public void onRequestFailed() {
                done.countDown();
            }
        });
        // Either callback counts the latch down; if no answer comes within 15 s, the test fails
        // instead of hanging.
        assertTrue("no answer", done.await(15, TimeUnit.SECONDS));
        return result[0];
    }

    private static String encode(String json) {
        // Mock bodies are Base64 of the UTF-8 JSON, the same form the served config files arrive
        // in.
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fetchParsesThePayloadIntoTheAppStatus() throws Exception {
        AdStatus status = fetch("com.jylx.sjbjhjzs_csj");
        // Loading fills the singleton's status itself, so the object returned is the one
        // ConfigManager hands out.
        assertSame(ConfigManager.getInstance().getAppStatus(), status);
        assertEquals(0, status.getVideoStatus());
        assertEquals(1, status.getBannerStatus());
        // With the version code at 3, this payload puts the manager in review mode.
        ConfigManager.getInstance().setVersionCode(3);
        assertTrue(ConfigManager.getInstance().isReviewMode());

        ConfigGroup group = status.getConfigGroup();
        assertTrue(group.getRule("t0").enabled);
        assertEquals(3, group.getRule("t0").repeat);
        assertEquals(5, group.getRule("t0").threshold);
        assertFalse("only f == 1 enables", group.getRule("t1").enabled);
        // A rule the payload does not name comes back as null, not as a disabled rule.
        assertNull(group.getRule("t3"));
        ConfigGroup.Rule com = group.getRule("com");
        assertTrue(com.enabled);
        assertEquals(2, com.repeat);
        assertEquals(0, com.threshold);
        assertFalse(group.getRule("s").enabled);
        assertEquals(9, group.getRule("s").threshold);
        assertEquals(6, group.getRule("b").threshold);

        AdConfig csj = status.getAdConfig();
        assertEquals("5001", csj.getAppId());
        assertEquals("8001", csj.getPosId());
        assertEquals("8003", csj.getInterstitialId());
        assertEquals("8004", csj.getFullVideoId());
        assertEquals("8005", csj.getRewardVideoId());
        assertEquals("8006", csj.getExpressId());
        // Each ad config keeps its own timeout: 3000 ms here and 5000 ms for the second one.
        assertEquals(3000, csj.getTimeoutMillis());
        AdConfig ks = status.getKsConfig();
        assertEquals("6001", ks.getAppId());
        assertEquals("9001", ks.getPosId());
        assertEquals(5000, ks.getTimeoutMillis());

        // A later payload updates the confirm flags and texts field by field and keeps the rest.
        status = fetch("partial");
        assertEquals(1, status.getVideoStatus());
        assertEquals(1, status.getBannerStatus());
        // group was read before the second fetch, so these checks pass only if the same
        // ConfigGroup is updated in place.
        assertTrue(group.getRule("t1").enabled);
        assertEquals(3, group.getRule("t0").repeat);
        assertTrue(group.getConfirm().enabled);
        assertFalse(group.getConfirm().auto);
        assertEquals("title", group.getConfirmTexts().title);
        assertEquals("note 2", group.getConfirmTexts().noteText);
        assertEquals("5001", status.getAdConfig().getAppId());
    }

    @Test
    public void failuresEndInOnRequestFailed() throws Exception {
        // The answer served for an unknown name carries a non-zero code, which must count as a
        // failure.
        assertNull("non-zero code", fetch("no-such-app"));

        try (MockWebServer other = new MockWebServer()) {
            other.enqueue(new MockResponse().setBody(encode("[1,2]")));
            // The trailing slash is cut because the fetcher adds its own path, /a/conf/ followed
            // by the name, as the request check below shows.
            ConfigFetcher.baseUrl = other.url("/").toString().replaceAll("/$", "");
            assertNull("not a JSON object", fetch("com.jylx.sjbjhjzs_csj"));
            assertEquals("/a/conf/com.jylx.sjbjhjzs_csj", other.takeRequest().getPath());

            other.enqueue(new MockResponse().setBody(encode("{\"code\":0,\"data\":null}")));
            assertNull("null data", fetch("com.jylx.sjbjhjzs_csj"));
            // A 503 whose body has no code fails even though the body decodes to a JSON object.
            other.enqueue(new MockResponse().setResponseCode(503).setBody(encode("{\"msg\":\"down\"}")));
            assertNull("error status with no code", fetch("com.jylx.sjbjhjzs_csj"));
        }

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves it unused, so the fetch
        // meets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // baseUrl is left pointing here; startServer sets it again before the next test.
        ConfigFetcher.baseUrl = "http://127.0.0.1:" + closedPort;
        assertNull("unreachable", fetch("com.jylx.sjbjhjzs_csj"));
    }
}
