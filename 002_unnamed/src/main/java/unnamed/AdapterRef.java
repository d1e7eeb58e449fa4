package unnamed;

import com.supersonic.adapters.supersonicads.SupersonicAdsAdapter;

/**
 * The Supersonic adapter that the publisher agent's rewarded-video events are relayed to.
 */
public final class AdapterRef {
    final SupersonicAdsAdapter adapter;

    public AdapterRef(SupersonicAdsAdapter adapter) {
        this.adapter = adapter;
    }

    public RewardedCallback newRewardedCallback() {
        return new RewardedVideoBridge(this);
    }
}
