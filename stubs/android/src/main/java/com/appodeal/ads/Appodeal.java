package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Appodeal SDK. An ad is there to show when {@link #fill} is set (a test sets
 * it). Showing plays nothing: an interstitial is shown and closed at once; without an ad it fails
 * to load and show returns false.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int VIDEO = 2;
    public static boolean fill;
    private static InterstitialCallbacks interstitialCallbacks;
    private static final UserSettings userSettings = new UserSettings();

    public static void initialize(Activity activity, String appKey, int adTypes) {
        if (fill && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(true);
        }
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static UserSettings getUserSettings(Context context) {
        return userSettings;
    }

    public static boolean show(Activity activity, int adTypes) {
        boolean interstitial = adTypes == INTERSTITIAL && interstitialCallbacks != null;
        if (!fill) {
            if (interstitial) {
                interstitialCallbacks.onInterstitialFailedToLoad();
            }
            return false;
        }
        if (interstitial) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        return true;
    }
}
