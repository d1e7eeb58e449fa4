package com.valvoro.client.j2me.services.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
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
        UnityAdsEventListener {
    private final List<String> heard = new ArrayList<String>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chartboostRewardAndLoadFailure() {
        Chartboost.setDelegate(ChartboostDelegateImpl.getInstance());
        ChartboostDelegateImpl.setEventListener(this);
        Chartboost.fills = true;
        Chartboost.cacheRewardedVideo("Default");
        Chartboost.showRewardedVideo("Default");
        Chartboost.fills = false;
        Chartboost.cacheRewardedVideo("Default");
        assertEquals("[completed Default 1, failed to load]", heard.toString());
    }

    @Test
    public void vungleView() {
        VunglePub vungle = VunglePub.getInstance();
        vungle.setEventListeners(EventListenerImpl.getInstance());
        EventListenerImpl.setEventListener(this);
        VunglePub.fills = true;
        vungle.init(activity, "app");
        vungle.playAd();
        assertEquals("[viewed true 15000 15000]", heard.toString());
    }

    @Test
    public void adColonyReward() {
        AdColony.addV4VCListener(AdColonyV4VCListenerImpl.getInstance());
        AdColonyV4VCListenerImpl.setEventListener(this);
        AdColony.fills = true;
        AdColony.configure(activity, "", "app", "zone");
        new AdColonyV4VCAd("zone").show();
        assertEquals("[reward true credits 1]", heard.toString());
    }

    @Test
    public void unityAdsVideoThroughTheBridge() {
        UnityAds.fills = true;
        UnityAds.init(activity, "game", UnityAdsListenerImpl.getInstance());
        UnityAdsBridgeImpl bridge = new UnityAdsBridgeImpl();
        bridge.setEventListener(this);
        assertTrue(bridge.showRewardedVideo());
        assertEquals("[completed default false]", heard.toString());
    }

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
