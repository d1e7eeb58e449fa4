/*
 * Checks the relays the game registers with each ad SDK. The test class implements the four
 * game-side listener interfaces and AdColony's ad listener, and appends each event it hears to
 * heard as a string. Each test registers the relay's singleton with the SDK, points the relay at
 * this test and sets the SDK's static fill flag. It then drives a load and show and runs the main
 * looper before comparing heard with the expected text.
 */
package com.valvoro.client.j2me.services.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.sixthsensegames.client.android2me.bridge.advertisement.adcolony.AdColonyEventListener;
import com.sixthsensegames.client.android2me.bridge.advertisement.chartboost.ChartboostEventListener;
import com.sixthsensegames.client.android2me.bridge.advertisement.unityads.UnityAdsEventListener;
import com.sixthsensegames.client.android2me.bridge.advertisement.vungle.VungleEventListener;
import com.unity3d.ads.android.UnityAds;
import com.valvoro.client.j2me.services.advertisement.adcolony.AdColonyV4VCListenerImpl;
import com.valvoro.client.j2me.services.advertisement.chartboost.ChartboostDelegateImpl;
import com.valvoro.client.j2me.services.advertisement.unityads.UnityAdsBridgeImpl;
import com.valvoro.client.j2me.services.advertisement.unityads.UnityAdsListenerImpl;
import com.valvoro.client.j2me.services.advertisement.vungle.EventListenerImpl;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Singletons;

/** Each ad SDK's events reach the game's listener through the relay registered with the SDK. */
@RunWith(RobolectricTestRunner.class)
public class RelaysTest implements ChartboostEventListener, VungleEventListener, AdColonyEventListener,
        UnityAdsEventListener, AdColonyAdListener {
    private final List<String> heard = new ArrayList<String>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Runs before the activity is built and before any relay's getInstance call in the test.
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chartboostRewardAndLoadFailure() {
        // The delegate is registered with the SDK first and the listener with the delegate second,
        // both through static calls.
        Chartboost.setDelegate(ChartboostDelegateImpl.getInstance());
        ChartboostDelegateImpl.setEventListener(this);
        Chartboost.fill = true;
        // Caching with fill on, then showing, produces the completion; caching again with fill off
        // produces the load failure.
        Chartboost.cacheRewardedVideo("Default");
        idle();
        Chartboost.showRewardedVideo("Default");
        Chartboost.fill = false;
        Chartboost.cacheRewardedVideo("Default");
        idle();
        // The location "Default" and the reward of 1 come from the SDK's callback as the relay
        // passes them on.
        assertEquals("[completed Default 1, failed to load]", heard.toString());
    }

    @Test
    public void vungleView() {
        // The relay singleton is set as the SDK's listener, and init runs with fill on so playAd
        // has an ad.
        VunglePub vungle = VunglePub.getInstance();
        vungle.setEventListeners(EventListenerImpl.getInstance());
        EventListenerImpl.setEventListener(this);
        VunglePub.fill = true;
        vungle.init(activity, "app");
        idle();
        vungle.playAd();
        idle();
        // A completed view with zero watched and zero total milliseconds is what the relay passes
        // on here.
        assertEquals("[viewed true 0 0]", heard.toString());
    }

    @Test
    public void adColonyReward() {
        // The reward listener is added to the SDK before configure.
        AdColony.addV4VCListener(AdColonyV4VCListenerImpl.getInstance());
        AdColonyV4VCListenerImpl.setEventListener(this);
        AdColony.fill = true;
        AdColony.configure(activity, "", "app", "zone");
        idle();
        // This test is also the ad's own listener, but its AdColonyAdListener methods record
        // nothing, so only the reward shows up.
        new AdColonyV4VCAd("zone").withListener(this).show();
        idle();
        // Success true, name "credits" and amount 1 arrive as the SDK's reward gives them.
        assertEquals("[reward true credits 1]", heard.toString());
    }

    @Test
    public void unityAdsVideoThroughTheBridge() {
        // Here the relay is passed to init itself, and the zone is set before the looper runs.
        UnityAds.fill = true;
        UnityAds.init(activity, "game", UnityAdsListenerImpl.getInstance());
        UnityAds.setZone("rewardedVideoZone");
        idle();
        // The bridge is the game-facing side: the listener is given to it, yet the completion
        // comes back through the relay registered at init.
        UnityAdsBridgeImpl bridge = new UnityAdsBridgeImpl();
        bridge.setEventListener(this);
        assertTrue(bridge.showRewardedVideo());
        idle();
        // The reported reward item key is the zone name, and skipped is false.
        assertEquals("[completed rewardedVideoZone false]", heard.toString());
    }

    /**
     * Runs the tasks queued on the main looper, which delivers callbacks the SDKs posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Required by AdColonyAdListener; start and finish are not recorded, which keeps the expected
     * list to the reward alone.
     */
    public void onAdColonyAdStarted(AdColonyAd ad) {
    }

    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
    }

    /**
     * Each recorded event is a key word followed by the arguments in order, matching the expected
     * strings in the tests.
     */
    public void didCompleteRewardedVideo(String location, int reward) {
        heard.add("completed " + location + " " + reward);
    }

    public void didFailToLoadRewardedVideo() {
        heard.add("failed to load");
    }

    public void onVideoView(boolean isCompletedView, int watchedMillis, int totalDurationMillis) {
        heard.add("viewed " + isCompletedView + " " + watchedMillis + " " + totalDurationMillis);
    }

    public void onAdColonyV4VCReward(boolean success, String name, int amount) {
        heard.add("reward " + success + " " + name + " " + amount);
    }

    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        heard.add("completed " + rewardItemKey + " " + skipped);
    }
}
