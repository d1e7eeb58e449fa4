/*
 * Keeps one Play Services LocationClient in a static singleton built by init, and passes connect,
 * disconnect, last-location and update requests to it. Until init succeeds, every forwarding
 * method does nothing and getLastSavedLocation returns null. Callers therefore run init first and
 * connectInstance before asking for locations.
 */
package com.valvoro.client.j2me.services.geolocation;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.valvoro.client.android.app.J2ABMIDletActivity;

import unnamed.LocationUpdateListener;

public class GeoLocationClient {

    static final String TAG = "GeoLocationClient";

    private static final int MIN_OS_VERSION = 10;

    private static GeoLocationClient instance = null;

    private final LocationClient client;

    private GeoLocationClient(Context context) {
        client = new LocationClient(context);
    }

    /**
     * Only SDK levels of MIN_OS_VERSION or higher get a client. On lower levels, or if
     * construction throws, instance keeps its earlier value and the failure is only printed.
     */
    public static void init() {
        if (Build.VERSION.SDK_INT >= MIN_OS_VERSION) {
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

    // Each call does nothing while init has left instance null.
    public static void connectInstance() {
        if (instance != null) instance.client.connect();
    }

    public static void disconnectInstance() {
        if (instance != null) instance.client.disconnect();
    }

    /**
     * Null means either that no client exists or that no location is known yet, and
     * GeoLocationHelper then falls back to requesting updates.
     */
    public static Location getLastSavedLocation() {
        return instance != null ? instance.client.getLastLocation() : null;
    }

    public static void requestGeoLocationUpdates(LocationRequest request,
            LocationUpdateListener listener) {
        if (instance != null) instance.client.requestLocationUpdates(request, listener);
    }

    public static void removeGeoLocationUpdates(LocationUpdateListener listener) {
        if (instance != null) instance.client.removeLocationUpdates(listener);
    }

}
