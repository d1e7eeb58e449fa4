package com.supersonic.adapters.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.json.JSONObject;

import unnamed.AdapterBase;
import unnamed.AvailabilityState;
import unnamed.ChartboostInitRunnable;
import unnamed.ChartboostProvider;
import unnamed.ChartboostRewardedListener;
import unnamed.PlacementList;
import unnamed.RewardPlacement;
import unnamed.RewardedVideoAdapter;
import unnamed.RewardedVideoAdapterListener;
import unnamed.SupersonicConfig;
import unnamed.ValidationStatus;

/**
 * Stand-in for the mediation's Chartboost adapter: rewarded video of the Chartboost SDK at its
 * "Default" location, started with ChartboostProvider's settings through ChartboostInitRunnable,
 * its events coming back through ChartboostRewardedListener.
 */
public final class ChartboostAdapter extends AdapterBase implements RewardedVideoAdapter {
    private static final String LOCATION = "Default";
    private final ChartboostDelegate delegate = new ChartboostRewardedListener(this, (byte) 0);
    private final AvailabilityState availability = new AvailabilityState();
    private RewardedVideoAdapterListener listener;

    public ChartboostAdapter(String name) {
        super(name, null);
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getSdkVersion() {
        return "1";
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(Activity activity, String appKey, String userId) {
        ChartboostProvider provider = ChartboostProvider.getInstance();
        ValidationStatus status = prepareAdapter(provider, null);
        if (!status.valid) {
            listener.onInitFail(status.error, this);
            return;
        }
        availability.maxRequests = provider.getMaxVideosPerSession();
        JSONObject settings = SupersonicConfig.getInstance().getProviderSettings("Chartboost");
        activity.runOnUiThread(new ChartboostInitRunnable(this, activity, settings.optString("appID"),
                settings.optString("appSignature"), userId));
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        return availability.isVideoAvailable();
    }

    @Override
    public void showRewardedVideo() {
        RewardPlacement placement = config.defaultPlacement;
        showRewardedVideo(placement == null ? "" : placement.placementName);
    }

    @Override
    public void showRewardedVideo(String placement) {
        availability.placementName = placement;
        Chartboost.showRewardedVideo(LOCATION);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void setUserId(String userId) {
        Chartboost.setCustomId(userId);
    }

    @Override
    public void setAge(int age) {
    }

    public static ChartboostDelegate a(ChartboostAdapter adapter) {
        return adapter.delegate;
    }

    // The listener hears availability only when it changes.
    public static void a(ChartboostAdapter adapter, boolean available) {
        if (adapter.availability.setVideoAvailable(available) && adapter.listener != null) {
            adapter.listener.onVideoAvailabilityChanged(adapter.availability.isVideoAvailable(), adapter);
        }
    }

    public static RewardedVideoAdapterListener b(ChartboostAdapter adapter) {
        return adapter.listener;
    }

    // A video is cached.
    public static void c(ChartboostAdapter adapter) {
        adapter.markLoaded();
    }

    // A video failed to load.
    public static void d(ChartboostAdapter adapter) {
        adapter.cancelTimer();
    }

    public static AvailabilityState e(ChartboostAdapter adapter) {
        return adapter.availability;
    }

    public static PlacementList f(ChartboostAdapter adapter) {
        return adapter.config;
    }
}
