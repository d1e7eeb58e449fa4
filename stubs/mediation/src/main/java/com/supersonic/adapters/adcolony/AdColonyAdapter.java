package com.supersonic.adapters.adcolony;

import android.app.Activity;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import unnamed.AdColonyInitRunnable;
import unnamed.AdColonyProvider;
import unnamed.AdapterBase;
import unnamed.AvailabilityState;
import unnamed.RewardPlacement;
import unnamed.RewardedVideoAdapter;
import unnamed.RewardedVideoAdapterListener;
import unnamed.ValidationStatus;

/**
 * Stand-in for the mediation's AdColony adapter: rewarded (V4VC) video of the AdColony SDK in
 * AdColonyProvider's zone, started through AdColonyInitRunnable, which registers it for the
 * SDK's availability and reward events; it hears its own videos start and finish.
 */
public final class AdColonyAdapter extends AdapterBase implements RewardedVideoAdapter, AdColonyV4VCListener,
        AdColonyAdAvailabilityListener, AdColonyAdListener {
    private final AvailabilityState availability = new AvailabilityState();
    private RewardedVideoAdapterListener listener;

    public AdColonyAdapter(String name) {
        super(name, null);
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getSdkVersion() {
        return "1";
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(Activity activity, String appKey, String userId) {
        AdColonyProvider provider = AdColonyProvider.getInstance();
        ValidationStatus status = prepareAdapter(provider, null);
        if (!status.valid) {
            listener.onInitFail(status.error, this);
            return;
        }
        availability.maxRequests = provider.getMaxVideosPerSession();
        activity.runOnUiThread(new AdColonyInitRunnable(this, userId, activity));
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        return availability.isVideoAvailable();
    }

    @Override
    public void showRewardedVideo() {
        RewardPlacement placement = config.defaultPlacement;
        showRewardedVideo(placement == null ? "" : placement.placementName);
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
        if (zoneId.equals(AdColonyProvider.getInstance().getZoneId()) && availability.setVideoAvailable(available)) {
            listener.onVideoAvailabilityChanged(availability.isVideoAvailable(), this);
        }
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        if (reward.success()) {
            listener.onVideoRewarded(config.getPlacementByName(availability.placementName), this);
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setAge(int age) {
    }

    // The SDK is being started.
    public static void a(AdColonyAdapter adapter) {
        adapter.listener.onInitSuccess(adapter);
    }
}
