/*
 * Wraps Google Play services to report whether they can be used, and to read the advertising id
 * and the limit-ad-tracking flag. Both readers check availability first and return a neutral value
 * (null or false) when the check fails or the lookup throws.
 */
package com.evvavo.sdk.android.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.AdsLogger;

public class GooglePlayUtils {
    public static boolean isGooglePlayServicesAvailable(Context context){
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        AdsLogger.Log("GooglePlayServices ConnectionResult: " + result);
        // A version that needs an update still counts as available, so callers will attempt the id
        // lookup and rely on the catch below if it fails.
        return result == ConnectionResult.SUCCESS || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
    /**
     * Returns null if services are unavailable, the info is null, or the lookup throws. Any
     * exception is logged as a warning and swallowed.
     */
    public static String getAdvertisingId(Context context) {
        String id = null;
        if (isGooglePlayServicesAvailable(context)){
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    id = adInfo.getId();
                }
            } catch (Exception e) {
                Log.w(Ads.getTag(), "Google play services unavailable.");
            }
        }
        return id;
    }

    /**
     * Reports the limit-ad-tracking flag, and false whenever it cannot be read. Each call fetches
     * the advertising id info again.
     */
    public static boolean isDoNotTrackEnabled(Context context) {
        if (isGooglePlayServicesAvailable(context)){
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    return adInfo.isLimitAdTrackingEnabled();
                }
            } catch (Exception e) {
                Log.w(Ads.getTag(), "Google play services unavailable.");
            }
        }
        return false;
    }
}
