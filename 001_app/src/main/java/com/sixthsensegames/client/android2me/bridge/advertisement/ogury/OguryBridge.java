package com.sixthsensegames.client.android2me.bridge.advertisement.ogury;

/** The Android side's full-screen ad between games. */
public interface OguryBridge {
    void showInterstitial();
}
