package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import unnamed.LocationUpdateListener;

/**
 * Stands in for Play services' location client over Android's LocationManager: the last location
 * is the newest one any provider knows, and updates come from the best enabled provider.
 */
public class LocationClient {

    private final LocationManager locationManager;
    private boolean connected;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Null while disconnected or when no provider knows a location. */
    public Location getLastLocation() {
        Location last = null;
        if (connected) {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        return last;
    }

    public void requestLocationUpdates(LocationRequest request, LocationUpdateListener listener) {
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            locationManager.requestLocationUpdates(provider, LocationRequest.INTERVAL_MILLIS, 0, listener,
                    Looper.getMainLooper());
        }
    }

    public void removeLocationUpdates(LocationUpdateListener listener) {
        locationManager.removeUpdates(listener);
    }
}
