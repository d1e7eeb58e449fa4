package com.sixthsensegames.client.android2me.bridge.geolocation;

/** Finds where the device is; the answer goes to the listener. */
public interface GeoLocationBridge {
    void getLocation(GeoLocationListener listener);
}
