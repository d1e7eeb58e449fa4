package com.sixthsensegames.client.android2me.bridge.advertisement.moneytap;

/** MoneyTap interstitials on the Android side, for the game. */
public interface MoneyTapBridge {
    void showInterstitial();

    boolean isEnabled();

    void setAge(int age);

    // 1 male, 2 female, anything else other.
    void setGender(int gender);
}
