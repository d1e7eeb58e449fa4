/*
 * Tests fallback across external ad networks, using the static fill flags on the network classes
 * to decide which ones return an ad. Each test loads a full-screen or video banner for a place
 * whose networks come from the server's placements, then waits for the listener. It then reads the
 * server's /v1/external-report events through reports, which waits until exactly the expected
 * number have arrived.
 */
package com.evvavo.sdk.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.evvavo.sdk.android.AdServerRule;
import com.evvavo.sdk.android.AdServerRule.Calls;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonObject;
import com.jirbo.adcolony.AdColony;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A network that doesn't fill is reported as failed and the next one is tried.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalFallbackTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    /**
     * JUnit builds a new instance per test method, so each test gets a fresh activity and Calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Calls calls = new Calls();

    @Test
    public void aFullscreenBannerFallsBackFromAdmobToChartboost() {
        // With AdMob not filling and Chartboost filling, the load should succeed on the second
        // network tried.
        AdRequest.fill = false;
        Chartboost.fill = true;
        FullScreenBanner banner = new FullScreenBanner(activity, "networks");
        banner.setFullScreenBannerViewListener(calls);
        banner.loadBanner();
        AdServerRule.await(() -> calls.calls.contains("loaded"));
        banner.showBanner();

        // The impression names the network that served the ad, not the first one tried.
        assertEquals("chartboost", rule.event("/v1/impression", "networks").get("adNetworkId").getAsString());
        // Reports arrive in the order the networks were tried, each as the network id followed by
        // the status.
        assertEquals(Arrays.asList("admob ERROR", "chartboost OK"), reports(2));
    }

    @Test
    public void aNetworkWithoutAControllerEndsInALoadError() {
        // Each place pairs a network of one kind with a banner of the other kind; the test only
        // expects the listener's "error" call for each.
        FullScreenBanner banner = new FullScreenBanner(activity, "video-network-as-fullscreen");
        banner.setFullScreenBannerViewListener(calls);
        banner.loadBanner();
        AdServerRule.await(() -> calls.calls.contains("error"));

        Calls videoCalls = new Calls();
        // A separate Calls for the video banner keeps the first banner's "error" from satisfying
        // the second wait.
        VideoBanner video = new VideoBanner(activity, "fullscreen-network-as-video");
        video.setVideoBannerListener(videoCalls);
        video.loadBanner();
        AdServerRule.await(() -> videoCalls.calls.contains("error"));
    }

    @Test
    public void aVideoBannerFallsBackThroughTheVideoNetworks() {
        // Two video networks fail before AdColony fills, so three reports are expected in that
        // order.
        UnityAds.fill = false;
        VunglePub.fill = false;
        AdColony.fill = true;
        VideoBanner banner = new VideoBanner(activity, "video-networks");
        banner.setVideoBannerListener(calls);
        banner.loadBanner();
        AdServerRule.await(() -> calls.calls.contains("loaded"));

        assertEquals(Arrays.asList("applifier ERROR", "vungle ERROR", "adcolony OK"), reports(3));
    }

    /** The external reports the server got, once it has that many. */
    private List<String> reports(int count) {
        List<String> reports = new ArrayList<String>();
        AdServerRule.await(() -> {
            // The list is rebuilt on each poll so it holds every report received so far, not
            // leftovers from an earlier pass.
            reports.clear();
            for (JsonObject event : rule.server.getEvents()) {
                if (event.get("path").getAsString().equals("/v1/external-report")) {
                    reports.add(event.get("adNetworkId").getAsString() + " " + event.get("status").getAsString());
                }
            }
            // The check is exact equality, so if more reports than count arrive, the wait times
            // out instead of passing.
            return reports.size() == count;
        });
        return reports;
    }
}
