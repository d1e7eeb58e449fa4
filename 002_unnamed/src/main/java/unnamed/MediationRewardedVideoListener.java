/*
 * Callbacks the mediation agent makes on the app's listener for rewarded video, from init through
 * availability to reward.
 */
package unnamed;

/**
 * The app's rewarded-video events from the mediation.
 */
public interface MediationRewardedVideoListener {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFail(ErrorInfo error);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdRewarded(RewardPlacement placement);

    void onVideoAvailabilityChanged(boolean available);

    void onVideoStart();

    void onVideoEnd();
}
