package com.supersonic.adapters;

import android.app.Activity;

import unnamed.AdProvider;
import unnamed.AdapterBase;
import unnamed.AvailabilityState;
import unnamed.RewardPlacement;
import unnamed.RewardedVideoAdapter;
import unnamed.RewardedVideoAdapterListener;
import unnamed.ValidationStatus;

/**
 * What the stand-ins for the mediation's rewarded-video adapters share: the availability of their
 * video, the mediation's listener, the default placement and the provider's settings check.
 */
public abstract class VideoAdapterStandIn extends AdapterBase implements RewardedVideoAdapter {
    protected final AvailabilityState availability = new AvailabilityState();
    protected RewardedVideoAdapterListener listener;

    protected VideoAdapterStandIn(String name) {
        super(name, null);
    }

    /**
     * Fixed version strings here, where real adapters report their own version and their network
     * SDK's.
     */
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
    public boolean isRewardedVideoAvailable() {
        return availability.isVideoAvailable();
    }

    @Override
    public void showRewardedVideo() {
        RewardPlacement placement = config.defaultPlacement;
        showRewardedVideo(placement == null ? "" : placement.placementName);
    }

    /**
     * Lifecycle and user data are ignored here; real adapters pass them on to their network's SDK.
     */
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

    @Override
    public void setGender(String gender) {
    }

    /** Checks the provider's settings: invalid ones fail the listener's init. */
    protected boolean prepare(AdProvider provider) {
        ValidationStatus status = prepareAdapter(provider, null);
        if (!status.valid) {
            listener.onInitFail(status.error, this);
            return false;
        }
        availability.maxRequests = provider.getMaxVideosPerSession();
        return true;
    }

    /** The listener hears availability only when it changes. */
    protected void changeAvailability(boolean available) {
        if (availability.setVideoAvailable(available) && listener != null) {
            listener.onVideoAvailabilityChanged(availability.isVideoAvailable(), this);
        }
    }
}
