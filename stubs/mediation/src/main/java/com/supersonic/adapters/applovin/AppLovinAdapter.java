package com.supersonic.adapters.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import com.supersonic.adapters.VideoAdapterStandIn;

import unnamed.AppLovinInitRunnable;
import unnamed.AppLovinProvider;

/**
 * Stand-in for the mediation's AppLovin adapter: AppLovin's rewarded interstitial, made from
 * AppLovinProvider's SDK key through AppLovinInitRunnable; it hears whether a video loaded.
 */
public final class AppLovinAdapter extends VideoAdapterStandIn implements AppLovinAdLoadListener {
    private Context context;
    private AppLovinSdk sdk;
    private AppLovinIncentivizedInterstitial incentivized;

    public AppLovinAdapter(String name) {
        super(name);
    }

    @Override
    public void initialize(Activity activity, String appKey, String userId) {
        AppLovinProvider provider = AppLovinProvider.getInstance();
        if (!prepare(provider)) {
            return;
        }
        context = activity;
        listener.onInitSuccess(this);
        activity.runOnUiThread(new AppLovinInitRunnable(this, userId));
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
