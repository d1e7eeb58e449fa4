package unnamed;

/**
 * Rewarded-video events from the publisher agent's web view.
 */
public interface RewardedCallback {
    // Initialised without ad units: no video is available.
    void onRvAvailabilityCheck();

    void onRvInitSuccess(AdUnitsConfig adUnitsConfig);

    void onRvInitFail(String message);

    void onRvAdRewarded();

    void onRvAdOpened();

    void onRvAdClosed();
}
