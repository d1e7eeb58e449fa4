/*
 * Receives the location asked for through GeoLocationBridge.getLocation.
 */
package com.sixthsensegames.client.android2me.bridge.geolocation;

public interface GeoLocationListener {
    void geoLocationDataReceived(GeoLocationData data);
}
