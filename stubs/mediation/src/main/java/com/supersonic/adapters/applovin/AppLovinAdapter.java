package com.supersonic.adapters.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import unnamed.AdapterBase;
import unnamed.AppLovinInitRunnable;
import unnamed.AppLovinProvider;
import unnamed.AvailabilityState;
import unnamed.RewardPlacement;
import unnamed.RewardedVideoAdapter;
import unnamed.RewardedVideoAdapterListener;
import unnamed.ValidationStatus;

/**
 * Stand-in for the mediation's AppLovin adapter: AppLovin's rewarded interstitial, made from
 * AppLovinProvider's SDK key through AppLovinInitRunnable; it hears whether a video loaded.
 */
public final class AppLovinAdapter extends AdapterBase implements RewardedVideoAdapter, AppLovinAdLoadListener {
    private final AvailabilityState availability = new AvailabilityState();
    private RewardedVideoAdapterListener listener;
    private Context context;
    private AppLovinSdk sdk;
    private AppLovinIncentivizedInterstitial incentivized;

    public AppLovinAdapter(String name) {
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
        AppLovinProvider provider = AppLovinProvider.getInstance();
        ValidationStatus status = prepareAdapter(provider, null);
        if (!status.valid) {
            listener.onInitFail(status.error, this);
            return;
        }
        availability.maxRequests = provider.getMaxVideosPerSession();
        context = activity;
        listener.onInitSuccess(this);
        activity.runOnUiThread(new AppLovinInitRunnable(this, userId));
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

    // The video plays at once; a watched one earns the placement's reward, then the next loads.
    @Override
    public void showRewardedVideo(String placement) {
        availability.placementName = placement;
        listener.onVideoOpened(this);
        if (incentivized.show(context)) {
            listener.onVideoRewarded(config.getPlacementByName(placement), this);
        }
        listener.onVideoClosed(this);
        incentivized.preload(this);
    }

    @Override
    public void adReceived() {
        changeAvailability(true);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        changeAvailability(false);
    }

    private void changeAvailability(boolean available) {
        if (availability.setVideoAvailable(available)) {
            listener.onVideoAvailabilityChanged(availability.isVideoAvailable(), this);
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

    public static void a(AppLovinAdapter adapter, AppLovinSdk sdk) {
        adapter.sdk = sdk;
    }

    public static void a(AppLovinAdapter adapter, AppLovinIncentivizedInterstitial incentivized) {
        adapter.incentivized = incentivized;
    }

    public static Context a(AppLovinAdapter adapter) {
        return adapter.context;
    }

    public static AppLovinSdk b(AppLovinAdapter adapter) {
        return adapter.sdk;
    }

    public static AppLovinIncentivizedInterstitial c(AppLovinAdapter adapter) {
        return adapter.incentivized;
    }
}
