package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the UnityAds SDK. It fetches nothing: after init the fetch completes when
 * {@link #fill} is set (tests set it), else it fails; showing a fetched video runs it through at
 * once, showing nothing. The listener hears it on the main thread.
 */
public class UnityAds {
    public static boolean fill;

    private static IUnityAdsListener listener;
    private static boolean fetched;
    private static String zone;

    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        fetched = false;
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetched = filled;
                if (filled) {
                    listener.onFetchCompleted();
                } else {
                    listener.onFetchFailed();
                }
            }
        });
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void changeActivity(Activity activity) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setZone(String zoneId) {
        zone = zoneId;
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean canShowAds() {
        return fetched;
    }

    public static boolean show() {
        return show(null);
    }

    public static boolean show(Map<String, Object> options) {
        if (!fetched) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted(zone, false);
                listener.onHide();
            }
        });
        return true;
    }
}
