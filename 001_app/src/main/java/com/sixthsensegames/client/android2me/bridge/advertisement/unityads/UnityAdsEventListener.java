package com.sixthsensegames.client.android2me.bridge.advertisement.unityads;

/** The game's UnityAds events. */
public interface UnityAdsEventListener {
    void onVideoCompleted(String rewardItemKey, boolean skipped);
}
