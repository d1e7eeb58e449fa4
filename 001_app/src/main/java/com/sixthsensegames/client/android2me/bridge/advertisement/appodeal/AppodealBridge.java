package com.sixthsensegames.client.android2me.bridge.advertisement.appodeal;

/** Appodeal interstitials and videos on the Android side, for the game. */
public interface AppodealBridge {
    void showInterstitial();

    void showVideo();

    boolean isEnabled();

    void setAge(int age);

    // 1 male, 2 female, anything else other.
    void setGender(int gender);
}
