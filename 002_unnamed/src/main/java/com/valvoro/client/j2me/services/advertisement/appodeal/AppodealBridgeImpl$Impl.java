/*
 * Holds the shared state behind the Appodeal bridge: the activity, the interstitial callbacks, a
 * flag for a requested interstitial that is still unresolved, and a MoneyTap bridge used as a
 * fallback. Ad calls are posted to the UI thread.
 */
package com.valvoro.client.j2me.services.advertisement.appodeal;

import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.valvoro.client.j2me.services.advertisement.moneytap.MoneyTapBridgeImpl;

class AppodealBridgeImpl$Impl {
    /**
     * The activity is read from DEFAULT_ACTIVITY when this object is created, so it must be set
     * before the first bridge call.
     */
    J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;
    InterstitialCallbacks interstitialCallbacks;
    boolean isInterstitialRequested = false;
    MoneyTapBridgeImpl mtbImpl = new MoneyTapBridgeImpl();

    public AppodealBridgeImpl$Impl() {
    }

    public void showInterstitial() {
        activity.runOnUiThread(
            new AppodealBridgeImpl$Impl$1(this));
    }

    public void showVideo() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run()
            {
                // Any Throwable from the SDK is sent as an analytics error event with its stack
                // trace and logged, so a failed video never reaches the caller.
                try {
                    Appodeal.show(activity, 2);
                } catch (Throwable t) {
                    activity.sendAnalyticsEvent("error", "Appodeal.showVideo()", Log.getStackTraceString(t), 1L);
                    Log.w(activity.LOG_TAG, "Can't show video", t);
                }
            }
        });
    }

    public void onResume() {
        // A flag still set on resume means no shown or failed callback cleared it. The flag is
        // cleared before the fallback, so MoneyTap is asked only once.
        if (isInterstitialRequested) {
            // show next provider interstitial (in case of Appodeal failures)
            Log.d(activity.LOG_TAG, "Interstitial was not shown, loading interstitial of another ads provider (MoneyTap)");
            isInterstitialRequested = false;
            mtbImpl.showInterstitial();
        }
    }
}
