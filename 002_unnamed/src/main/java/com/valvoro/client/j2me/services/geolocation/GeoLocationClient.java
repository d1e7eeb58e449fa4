package com.valvoro.client.j2me.services.geolocation;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;
import com.valvoro.client.android.app.J2ABMIDletActivity;

import unnamed.LocationUpdateListener;

public class GeoLocationClient {

    static final String TAG = "GeoLocationClient";

    /**
     * Android SDK level 10 or higher is required. Below that, init leaves instance null.
     */
    private static final int MIN_OS_VERSION = 10;

    private static GeoLocationClient instance = null;

    private GeoLocationClient(Context context) {
    }

    public static void init() {
        if (Build.VERSION.SDK_INT >= MIN_OS_VERSION) {
            // A constructor failure is printed and swallowed, so instance stays null and init
            // never throws.
            try {
                instance = new GeoLocationClient(
                        J2ABMIDletActivity.DEFAULT_ACTIVITY);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            System.out.println("GeoLocationClient api version " + Build.VERSION.SDK_INT + " not supported");
        }
    }

    public static void connectInstance() {}

    public static void disconnectInstance() {}

    public static Location getLastSavedLocation() {
        return null;
    }

    public static void requestGeoLocationUpdates(LocationRequest request,
            LocationUpdateListener listener) {}

    public static void removeGeoLocationUpdates(LocationUpdateListener listener) {}

}
