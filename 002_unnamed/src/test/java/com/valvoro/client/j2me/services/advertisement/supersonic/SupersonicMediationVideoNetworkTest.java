/*
 * Drives rewarded video through the mediation from init to reward with a listener that records
 * each callback as text, then compares the record with the exact expected sequence. Each test
 * resets static state and starts with every network unfilled, then turns on only the network it
 * wants. Each step idles the main looper before reading the record, so callbacks queued there have
 * run.
 */
package com.valvoro.client.j2me.services.advertisement.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.sixthsensegames.client.android2me.bridge.advertisement.supersonic.SupersonicMediationRewardedVideoListener;
import com.supersonicads.sdk.controller.SupersonicWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediationEventLogger;
import unnamed.Singletons;

/** Rewarded video from the shipped supersonic.config: SupersonicAds, Chartboost, AdColony, AppLovin. */
@RunWith(RobolectricTestRunner.class)
public class SupersonicMediationVideoNetworkTest {
    /**
     * Callback names in arrival order; each test compares its toString with an expected list.
     */
    private final List<String> heard = new ArrayList<String>();
    private SupersonicMediationVideoNetwork network;

    @Before
    public void start() throws Exception {
        Singletons.reset();
        SupersonicWebView.fill = Chartboost.fill = AdColony.fill = AppLovinSdk.fill = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points the mediation event logger at a local address, so its uploads stay on this host.
        MediationEventLogger.getInstance(activity).mediationUrl = "http://127.0.0.1:9/";
        network = SupersonicMediationVideoNetwork.getInstance();
        network.init(activity);
        network.setRewardedVideoListener(new Recorder());
    }

    @Test
    public void videoOfTheNetworkThatFillsIsShownAndRewarded() {
        // Only Chartboost fills; the other networks stay unfilled from start().
        Chartboost.fill = true;
        network.initRewardedVideo(42);
        shadowOf(Looper.getMainLooper()).idle();
        // Availability is reported false once before init succeeds and once after it, then true
        // once the filling network's video is ready.
        assertEquals("[available false, init, available false, available true]", heard.toString());
        // Cleared so the next check sees only the callbacks caused by showing.
        heard.clear();
        assertTrue(network.showRewardedVideo());
        shadowOf(Looper.getMainLooper()).idle();
        // The reward comes between opened and closed, and availability falls to false before
        // closed.
        assertEquals("[opened, rewarded DefaultRewardedVideo 100 chips, available false, closed]", heard.toString());
    }

    @Test
    public void noVideoWhenNoNetworkFills() {
        network.initRewardedVideo(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[available false, init, available false]", heard.toString());
        // With no network filled there is nothing to show, so the call returns false.
        assertFalse(network.showRewardedVideo());
    }

    /**
     * Turns each callback into a short text in heard; video start and end are not recorded, so
     * they never appear in the expected lists.
     */
    private class Recorder implements SupersonicMediationRewardedVideoListener {
        public void onRewardedVideoInitSuccess() {
            heard.add("init");
        }

        public void onRewardedVideoInitFail(int errorCode, String errorMessage) {
            heard.add("init failed");
        }

        public void onRewardedVideoAdOpened() {
            heard.add("opened");
        }

        public void onRewardedVideoAdClosed() {
            heard.add("closed");
        }

        public void onRewardedVideoAdRewarded(String placementName, int rewardAmount, String rewardName) {
            heard.add("rewarded " + placementName + " " + rewardAmount + " " + rewardName);
        }

        public void onVideoAvailabilityChanged(boolean available) {
            heard.add("available " + available);
        }

        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }
}
