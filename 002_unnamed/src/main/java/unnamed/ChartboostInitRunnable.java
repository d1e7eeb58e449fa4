/*
 * Starts Chartboost for one adapter. It starts the SDK with the app ID and signature, sets the
 * custom ID, makes impressions use activities and installs the delegate returned by
 * ChartboostAdapter.a. It then replays onCreate, onStart and onResume for the activity, in that
 * order. Last, it caches a rewarded video and calls onInitSuccess on the object from
 * ChartboostAdapter.b when that object is non-null.
 */
package unnamed;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.supersonic.adapters.chartboost.ChartboostAdapter;

public final class ChartboostInitRunnable implements Runnable
{
    final ChartboostAdapter adapter;
    final Activity activity;
    final String appId;
    final String appSignature;
    final String customId;

    public ChartboostInitRunnable(ChartboostAdapter adapter, Activity act, String appId, String appSignature, String id)
    {
        this.adapter = adapter;
        activity = act;
        this.appId = appId;
        this.appSignature = appSignature;
        customId = id;
    }

    @Override
    public final void run()
    {
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setCustomId(customId);
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.setDelegate(ChartboostAdapter.a(adapter));
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.onResume(activity);
        // "Default" is the same location that ChartboostRewardedListener checks with
        // hasRewardedVideo.
        Chartboost.cacheRewardedVideo("Default");
        if (ChartboostAdapter.b(adapter) != null)
        {
            ChartboostAdapter.b(adapter).onInitSuccess(adapter);
        }
    }
}
