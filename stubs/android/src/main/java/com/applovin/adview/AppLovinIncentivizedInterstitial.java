package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's rewarded interstitial. Preloading gets an ad when the SDK is
 * initialised and fill; showing plays nothing, uses the ad up and tells whether one was watched.
 */
public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private boolean ready;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void setUserIdentifier(String userIdentifier) {
    }

    public void preload(AppLovinAdLoadListener listener) {
        ready = sdk.isInitialized() && AppLovinSdk.fill;
        if (ready) {
            listener.adReceived();
        } else {
            listener.failedToReceiveAd(AppLovinSdk.NO_FILL);
        }
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public boolean show(Context context) {
        boolean watched = ready;
        ready = false;
        return watched;
    }
}
