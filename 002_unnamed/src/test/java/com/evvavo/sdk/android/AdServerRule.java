/*
 * Holds the JUnit rule and helpers shared by the SDK tests. Before each test it starts AdServer on
 * a port the system picks and points Ads at it, and after the test it stops the server. Tests read
 * the server's recorded events through event, which polls with await. await also drives the
 * Robolectric main looper, so work the SDK posts there runs while the test waits. Calls collects
 * listener callbacks as short strings in arrival order.
 */
package com.evvavo.sdk.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Runs the ad-server stand-in on a free port for one test, with the SDK pointed at it.
 */
public class AdServerRule extends ExternalResource {
    /**
     * Public so tests can stop it early or read its port and events; a new server is created in
     * before for each test.
     */
    public AdServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system choose a free port, which getPort reads back; the placements come
        // from placements.json on the test class path.
        server = new AdServer(0, new InputStreamReader(AdServer.class.getResourceAsStream("/placements.json"), StandardCharsets.UTF_8));
        // The SDK is given the server's base address, built from the port that was actually bound.
        Ads.init("http://127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is fixed once; a condition met on the last pass still returns before the
        // time check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main looper before the condition is tested, so work
            // posted there gets its turn.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                // The short sleep gives other threads time to progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked because await declares no checked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /** The server's record of the first request to path for the ad place, once it has one. */
    public JsonObject event(String path, String placeId) {
        // A one-element array lets the lambda pass the match out, since captured locals must be
        // effectively final.
        JsonObject[] found = new JsonObject[1];
        await(() -> {
            // getEvents is scanned from the start on each poll, so the first match in its order is
            // returned; if none arrives within ten seconds, await fails the test.
            for (JsonObject event : server.getEvents()) {
                if (event.get("path").getAsString().equals(path) && event.get("adPlaceId").getAsString().equals(placeId)) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Records what a banner tells its listener. */
    public static class Calls implements IFullScreenBannerViewListener, IBannerViewListener, IVideoBannerListener {
        /**
         * Names are added in call order, so tests compare the list with an expected sequence or
         * clear it between loads.
         */
        public final List<String> calls = new ArrayList<String>();
        /**
         * Holds the response of the latest load error and replaces any earlier one.
         */
        public BaseResponse error;

        public void onBannerLoaded() {
            calls.add("loaded");
        }

        public void onBannerLoadError(BaseResponse response) {
            calls.add("error");
            error = response;
        }

        public void onBannerClick() {
            calls.add("click");
        }

        public void onBannerClose() {
            calls.add("close");
        }

        public void onBannerOpen() {
            calls.add("open");
        }

        public void onVideoStarted() {
            calls.add("started");
        }

        public void onVideoCompleted() {
            calls.add("completed");
        }
    }
}
