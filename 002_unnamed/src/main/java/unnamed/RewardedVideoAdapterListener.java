package unnamed;

/**
 * A rewarded-video adapter's events, each naming the adapter they come from.
 */
public interface RewardedVideoAdapterListener {
    void onInitSuccess(AdapterBase adapter);

    void onInitFail(ErrorInfo error, AdapterBase adapter);

    void onVideoAvailabilityChanged(boolean available, AdapterBase adapter);

    void onVideoOpened(AdapterBase adapter);

    void onVideoClosed(AdapterBase adapter);

    void onVideoRewarded(RewardPlacement placement, AdapterBase adapter);
}
