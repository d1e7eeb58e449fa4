package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for the UnityAds SDK. Initialising it fetches ads: the fetch completes when
 * {@link #fills} is set (a test sets it) and fails otherwise. Showing plays nothing: the listener
 * hears the show, a video watched to the end for {@link #rewardItemKey} and the hide at once.
 */
public final class UnityAds {
    public static boolean fills;
    public static String rewardItemKey = "default";
    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        fetched = fills;
        if (fetched) {
            listener.onFetchCompleted();
        } else {
            listener.onFetchFailed();
        }
    }

    public static boolean canShow() {
        return listener != null;
    }

    public static boolean canShowAds() {
        return fetched;
    }

    public static boolean show() {
        if (!canShow() || !canShowAds()) {
            return false;
        }
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(rewardItemKey, false);
        listener.onHide();
        return true;
    }
}
