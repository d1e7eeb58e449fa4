package com.sixthsensegames.client.android2me.bridge.advertisement.unityads;

/** UnityAds rewarded video on the Android side, for the game. */
public interface UnityAdsBridge {
    // False when no video can be shown.
    boolean showRewardedVideo();

    void setEventListener(UnityAdsEventListener eventListener);
}
