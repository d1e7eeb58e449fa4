/*
 * Caching reads fill at the call, so changing it later doesn't alter a pending result. A location
 * joins its set only when the posted result runs, and showing removes it at once, so each cache
 * allows one show. With no delegate, nothing is posted and nothing gets cached.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK. It fetches nothing: caching a location's interstitial or
 * rewarded video succeeds when {@link #fill} is set (tests set it), else it fails with no ad found;
 * showing a cached one displays and closes it at once, showing nothing, a rewarded video completed
 * with a reward of 1 in between. The delegate hears it on the main thread.
 */
public class Chartboost {
    public static boolean fill;

    private static ChartboostDelegate delegate;
    private static String customId;
    private static final Set<String> cached = new HashSet<String>();
    private static final Set<String> cachedRewardedVideos = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    /**
     * Ignored here, unlike Chartboost, which with auto-caching on fetches the next ad after one is
     * shown; here a shown location stays empty until it is cached again.
     */
    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setImpressionsUseActivities(boolean impressionsUseActivities) {
    }

    public static void setCustomId(String id) {
        customId = id;
    }

    public static String getCustomId() {
        return customId;
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        if (delegate != null && !delegate.shouldRequestInterstitial(location)) {
            return;
        }
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    cached.add(location);
                    delegate.didCacheInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static void showInterstitial(final String location) {
        final boolean wasCached = cached.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (wasCached) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didCloseInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    public static void cacheRewardedVideo(final String location) {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    cachedRewardedVideos.add(location);
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
                }
            }
        });
    }

    public static void showRewardedVideo(final String location) {
        final boolean wasCached = cachedRewardedVideos.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasCached) {
                    delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
                } else if (delegate.shouldDisplayRewardedVideo(location)) {
                    delegate.willDisplayVideo(location);
                    delegate.didDisplayRewardedVideo(location);
                    delegate.didCompleteRewardedVideo(location, 1);
                    delegate.didDismissRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        if (delegate != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
