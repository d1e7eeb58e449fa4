package com.supersonic.adapters.supersonicads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import com.supersonic.adapters.VideoAdapterStandIn;

import unnamed.AdapterRef;
import unnamed.AdsAgent;
import unnamed.AdsAgentProvider;
import unnamed.AvailabilityState;
import unnamed.InterstitialCallback2;
import unnamed.InterstitialInitRunnable;
import unnamed.MediationInterstitialListener;
import unnamed.PlacementList;
import unnamed.RewardedVideoAdapterListener;

/**
 * Stand-in for the mediation's adapter of Supersonic's own network: rewarded video and
 * interstitials through the publisher agent (AdsPublisherAgent and its web view), whose events
 * come back through RewardedVideoBridge and InterstitialListenerBridge.
 */
public final class SupersonicAdsAdapter extends VideoAdapterStandIn {
    private MediationInterstitialListener interstitialListener;
    private AdsAgent agent;

    public SupersonicAdsAdapter(String name) {
        super(name);
        availability.maxRequests = Integer.MAX_VALUE;
    }

    @Override
    public void initialize(final Activity activity, final String appKey, final String userId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                agent = AdsAgentProvider.getAgent(activity);
                agent.requestWithListener(appKey, userId, new HashMap<String, String>(),
                        new AdapterRef(SupersonicAdsAdapter.this).newRewardedCallback());
            }
        });
    }

    @Override
    public void showRewardedVideo(String placement) {
        availability.placementName = placement;
        agent.showRewardedVideo();
    }

    public void initInterstitial(Activity activity, String appKey, String userId, MediationInterstitialListener listener) {
        interstitialListener = listener;
        activity.runOnUiThread(new InterstitialInitRunnable(this, activity, appKey, userId, new HashMap()));
    }

    public boolean isInterstitialAvailable() {
        return agent != null && agent.isAvailable();
    }

    public void showInterstitial() {
        agent.showInterstitial();
    }

    // The interstitial request InterstitialInitRunnable makes through j.
    public void a(String appKey, String userId, Map<String, String> extraParams, InterstitialCallback2 callback) {
        agent.requestWithCallback(appKey, userId, extraParams, callback);
    }

    @Override
    public void onPause(Activity activity) {
        if (agent != null) {
            agent.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (agent != null) {
            agent.onResume(activity);
        }
    }

    public static void a(SupersonicAdsAdapter adapter, AdsAgent agent) {
        adapter.agent = agent;
    }

    public static SupersonicAdsAdapter j(SupersonicAdsAdapter adapter) {
        return adapter;
    }

    public static MediationInterstitialListener k(SupersonicAdsAdapter adapter) {
        return adapter.interstitialListener;
    }

    public static AvailabilityState c(SupersonicAdsAdapter adapter) {
        return adapter.availability;
    }

    public static RewardedVideoAdapterListener d(SupersonicAdsAdapter adapter) {
        return adapter.listener;
    }

    public static PlacementList i(SupersonicAdsAdapter adapter) {
        return adapter.config;
    }

    // The agent answered the rewarded-video request: b without ad units, e and f with them, g and
    // h with a failure.
    public static void b(SupersonicAdsAdapter adapter) {
        adapter.cancelTimer();
    }

    public static void e(SupersonicAdsAdapter adapter) {
        adapter.cancelTimer();
    }

    public static void f(SupersonicAdsAdapter adapter) {
        adapter.markLoaded();
    }

    public static void g(SupersonicAdsAdapter adapter) {
        adapter.cancelTimer();
    }

    public static void h(SupersonicAdsAdapter adapter) {
        adapter.availability.initState();
    }
}
