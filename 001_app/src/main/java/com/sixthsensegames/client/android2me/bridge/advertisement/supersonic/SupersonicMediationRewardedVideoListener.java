/*
 * Callbacks for the rewarded-video life cycle, registered through
 * SupersonicMediationBridge.setRewardedVideoListener: set-up, availability, opening and closing,
 * playback and the reward.
 */
package com.sixthsensegames.client.android2me.bridge.advertisement.supersonic;

/** The game's rewarded-video events. */
public interface SupersonicMediationRewardedVideoListener {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFail(int errorCode, String errorMessage);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    /**
     * The reward comes with its placement, amount and name.
     */
    void onRewardedVideoAdRewarded(String placementName, int rewardAmount, String rewardName);

    void onVideoAvailabilityChanged(boolean available);

    void onVideoStart();

    void onVideoEnd();
}
