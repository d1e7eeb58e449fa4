package com.sixthsensegames.client.android2me.bridge.advertisement.supersonic;

/** Rewarded video through the Android side's ad mediation, for the game. */
public interface SupersonicMediationBridge {
    // False when no video is available; nothing is shown then.
    boolean showRewardedVideo();

    void setRewardedVideoListener(SupersonicMediationRewardedVideoListener listener);

    String getName();

    void initRewardedVideo(long userId);
}
