/*
 * An Appodeal interstitial listener that logs events and drives the MoneyTap fallback through the
 * shared impl reached via outer.impl.
 */
package com.valvoro.client.j2me.services.advertisement.appodeal;

import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;

class AppodealInterstitialCallbacks implements InterstitialCallbacks {
    final AppodealBridgeImpl$Impl$1 outer;

    AppodealInterstitialCallbacks(AppodealBridgeImpl$Impl$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onInterstitialShown() {
        Log.d(outer.impl.activity.LOG_TAG, "onInterstitialShown()");
        // Clearing the flag stops onResume from starting a fallback after an ad was shown.
        outer.impl.isInterstitialRequested = false;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        Log.d(outer.impl.activity.LOG_TAG, "onInterstitialLoaded(" + isPrecache + ")");
    }

    @Override
    public void onInterstitialFailedToLoad() {
        // The fallback runs only while a request is pending, and the flag is cleared first so that
        // a later onResume does not request a second MoneyTap interstitial.
        if (outer.impl.isInterstitialRequested) {
            Log.d(outer.impl.activity.LOG_TAG, "Loading interstitial of another ads provider (MoneyTap)");
            outer.impl.isInterstitialRequested = false;
            outer.impl.mtbImpl.showInterstitial();
        }
    }

    @Override
    public void onInterstitialClosed() {
        Log.d(outer.impl.activity.LOG_TAG, "onInterstitialClosed()");
    }

    @Override
    public void onInterstitialClicked() {
        Log.d(outer.impl.activity.LOG_TAG, "onInterstitialClicked()");
    }
}
