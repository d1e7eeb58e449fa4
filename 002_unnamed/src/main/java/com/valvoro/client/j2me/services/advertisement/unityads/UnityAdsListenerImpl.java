/*
 * Receives UnityAds SDK callbacks through a lazily created shared instance. It passes only video
 * completion to a bridge listener held in a static field, and ignores every other callback.
 */
package com.valvoro.client.j2me.services.advertisement.unityads;

import com.sixthsensegames.client.android2me.bridge.advertisement.unityads.UnityAdsEventListener;
import com.unity3d.ads.android.IUnityAdsListener;

public class UnityAdsListenerImpl implements IUnityAdsListener {

    private static UnityAdsListenerImpl instance = null;
    private static UnityAdsEventListener eventListener = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static UnityAdsListenerImpl getInstance() {
        if (instance == null) {
            instance = new UnityAdsListenerImpl();
        }
        return instance;
    }

    public static void setEventListener(UnityAdsEventListener eventListener) {
        UnityAdsListenerImpl.eventListener = eventListener;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        // Completions that arrive before setEventListener is called, or after it was given null,
        // are dropped rather than kept.
        if (eventListener != null) {
            eventListener.onVideoCompleted(rewardItemKey, skipped);
        }
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }

}
