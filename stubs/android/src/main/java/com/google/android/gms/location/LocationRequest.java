package com.google.android.gms.location;

/**
 * Stands in for Play services' LocationRequest. The app calls its three setters without
 * arguments; this stand-in's request has one shape (any enabled provider, updates every second),
 * so they keep nothing.
 */
public class LocationRequest {

    static final long INTERVAL_MILLIS = 1000;

    public LocationRequest ns() {
        return this;
    }

    public LocationRequest nt() {
        return this;
    }

    public LocationRequest nu() {
        return this;
    }
}
