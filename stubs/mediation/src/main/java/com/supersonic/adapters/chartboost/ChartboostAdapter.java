package com.supersonic.adapters.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.json.JSONObject;

import com.supersonic.adapters.VideoAdapterStandIn;

import unnamed.AvailabilityState;
import unnamed.ChartboostInitRunnable;
import unnamed.ChartboostProvider;
import unnamed.ChartboostRewardedListener;
import unnamed.PlacementList;
import unnamed.RewardedVideoAdapterListener;
import unnamed.SupersonicConfig;

/**
 * Stand-in for the mediation's Chartboost adapter: rewarded video of the Chartboost SDK at its
 * "Default" location, started with ChartboostProvider's settings through ChartboostInitRunnable,
 * its events coming back through ChartboostRewardedListener.
 */
public final class ChartboostAdapter extends VideoAdapterStandIn {
    private static final String LOCATION = "Default";
    private final ChartboostDelegate delegate = new ChartboostRewardedListener(this, (byte) 0);

    public ChartboostAdapter(String name) {
        super(name);
    }

    @Override
    public void initialize(Activity activity, String appKey, String userId) {
        ChartboostProvider provider = ChartboostProvider.getInstance();
        if (!prepare(provider)) {
            return;
        }
        JSONObject settings = SupersonicConfig.getInstance().getProviderSettings("Chartboost");
        activity.runOnUiThread(new ChartboostInitRunnable(this, activity, settings.optString("appID"),
                settings.optString("appSignature"), userId));
    }

    @Override
    public void showRewardedVideo(String placement) {
        availability.placementName = placement;
        Chartboost.showRewardedVideo(LOCATION);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void setUserId(String userId) {
        Chartboost.setCustomId(userId);
    }

    public static ChartboostDelegate a(ChartboostAdapter adapter) {
        return adapter.delegate;
    }

    public static void a(ChartboostAdapter adapter, boolean available) {
        adapter.changeAvailability(available);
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
