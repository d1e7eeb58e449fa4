package com.supersonic.adapters.adcolony;

import android.app.Activity;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import com.supersonic.adapters.VideoAdapterStandIn;

import unnamed.AdColonyInitRunnable;
import unnamed.AdColonyProvider;

/**
 * Stand-in for the mediation's AdColony adapter: rewarded (V4VC) video of the AdColony SDK in
 * AdColonyProvider's zone, started through AdColonyInitRunnable, which registers it for the
 * SDK's availability and reward events; it hears its own videos start and finish.
 */
public final class AdColonyAdapter extends VideoAdapterStandIn implements AdColonyV4VCListener,
        AdColonyAdAvailabilityListener, AdColonyAdListener {
    public AdColonyAdapter(String name) {
        super(name);
    }

    @Override
    public void initialize(Activity activity, String appKey, String userId) {
        AdColonyProvider provider = AdColonyProvider.getInstance();
        if (!prepare(provider)) {
            return;
        }
        activity.runOnUiThread(new AdColonyInitRunnable(this, userId, activity));
    }

    @Override
    public void showRewardedVideo(String placement) {
        availability.placementName = placement;
        new AdColonyV4VCAd(AdColonyProvider.getInstance().getZoneId()).withListener(this).show();
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        listener.onVideoOpened(this);
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        if (ad.shown()) {
            listener.onVideoClosed(this);
        }
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        if (zoneId.equals(AdColonyProvider.getInstance().getZoneId())) {
            changeAvailability(available);
        }
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        if (reward.success()) {
            listener.onVideoRewarded(config.getPlacementByName(availability.placementName), this);
        }
    }

    // The SDK is being started.
    public static void a(AdColonyAdapter adapter) {
        adapter.listener.onInitSuccess(adapter);
    }
}
