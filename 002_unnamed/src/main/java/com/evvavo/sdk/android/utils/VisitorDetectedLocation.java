package com.evvavo.sdk.android.utils;

/**
 * The device's last known position; both coordinates stay null while none is known.
 */
public class VisitorDetectedLocation {
    public Double lat;
    public Double lon;

    public VisitorDetectedLocation() {
    }

    /**
     * A null source gives an unknown location.
     */
    public VisitorDetectedLocation(VisitorDetectedLocation location) {
        if (location != null) {
            lat = location.lat;
            lon = location.lon;
        }
    }
}
