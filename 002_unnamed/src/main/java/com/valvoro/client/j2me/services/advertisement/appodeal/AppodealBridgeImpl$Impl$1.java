package com.valvoro.client.j2me.services.advertisement.appodeal;

import com.appodeal.ads.Appodeal;

/**
 * Shows an Appodeal interstitial for AppodealBridgeImpl$Impl on the UI thread. The request is
 * marked and the callbacks that watch it are registered first, so that a failure to load, or a
 * resume while the request is still pending, falls back to MoneyTap.
 */
class AppodealBridgeImpl$Impl$1 implements Runnable {
    final AppodealBridgeImpl$Impl impl;

    AppodealBridgeImpl$Impl$1(AppodealBridgeImpl$Impl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        impl.isInterstitialRequested = true;
        impl.interstitialCallbacks = new AppodealInterstitialCallbacks(this);
        Appodeal.setInterstitialCallbacks(impl.interstitialCallbacks);
        Appodeal.show(impl.activity, Appodeal.INTERSTITIAL);
    }
}
