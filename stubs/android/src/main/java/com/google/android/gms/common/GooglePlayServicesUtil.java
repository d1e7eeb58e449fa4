package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check. It answers {@link #availability}, which
 * is SUCCESS unless a test sets another ConnectionResult code.
 */
public class GooglePlayServicesUtil {
    public static int availability = ConnectionResult.SUCCESS;

    public static int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }
}
