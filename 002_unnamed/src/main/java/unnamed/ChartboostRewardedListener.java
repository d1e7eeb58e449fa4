/*
 * Chartboost delegate that passes rewarded-video events on to the adapter. Open, close and reward
 * events reach the object from ChartboostAdapter.b, but only when it is non-null. Cache,
 * load-failure, close and completion events pass an availability flag through ChartboostAdapter.a,
 * and each SDK check for that flag uses the "Default" location.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.supersonic.adapters.chartboost.ChartboostAdapter;

/**
 * Chartboost related helper class
 */
public final class ChartboostRewardedListener extends ChartboostDelegate
{
    final ChartboostAdapter adapter;

    private ChartboostRewardedListener(ChartboostAdapter adapter)
    {
        this.adapter = adapter;
    }

    // Used by the adapter; the byte argument is ignored.
    public ChartboostRewardedListener(ChartboostAdapter adapter, byte ignored)
    {
        this(adapter);
    }

    @Override
    public final boolean shouldDisplayRewardedVideo(String location)
    {
        return true;  // Show all rewarded video impressions
    }

    @Override
    public final void didDisplayRewardedVideo(String location)
    {
        if (ChartboostAdapter.b(adapter) != null)
        {
            ChartboostAdapter.b(adapter).onVideoOpened(adapter);
        }
    }

    @Override
    public final void didCacheRewardedVideo(String location)
    {
        // A successful cache reports availability as true directly, without asking the SDK.
        ChartboostAdapter.c(adapter);
        ChartboostAdapter.a(adapter, true);
    }

    @Override
    public final void didFailToLoadRewardedVideo(String location,
                                                 CBError.CBImpressionError error)
    {
        ChartboostAdapter.d(adapter);
        // A failed load still reports true when an earlier video is cached at "Default". For
        // example, if one video is cached and a later load fails, the flag stays true.
        if (!Chartboost.hasRewardedVideo("Default"))
        {
            ChartboostAdapter.a(adapter, false);
        }
        else
        {
            ChartboostAdapter.a(adapter, true);
        }
    }

    @Override
    public final void didDismissRewardedVideo(String location)
    {

    }

    @Override
    public final void didCloseRewardedVideo(String location)
    {
        if (ChartboostAdapter.b(adapter) != null)
        {
            ChartboostAdapter.b(adapter).onVideoClosed(adapter);
            // The flag is refreshed only inside the null check, so without that object it is not
            // updated after a close.
            ChartboostAdapter.a(adapter, Chartboost.hasRewardedVideo("Default"));
        }
    }

    @Override
    public final void didClickRewardedVideo(String location)
    {

    }

    @Override
    public final void didCompleteRewardedVideo(String location, int reward)
    {
        if (ChartboostAdapter.b(adapter) != null)
        {
            // The reward comes from the placement looked up by the name held on the adapter; the
            // reward amount the SDK passes in is not used.
            RewardPlacement placement = ChartboostAdapter.f(adapter).getPlacementByName(
                    ChartboostAdapter.e(adapter).placementName);
            ChartboostAdapter.b(adapter).onVideoRewarded(placement, adapter);
            ChartboostAdapter.a(adapter, Chartboost.hasRewardedVideo("Default"));
        }
    }

    @Override
    public final void willDisplayVideo(String location)
    {
    }
}
