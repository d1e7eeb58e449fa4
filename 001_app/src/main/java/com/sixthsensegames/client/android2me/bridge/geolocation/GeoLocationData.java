package com.sixthsensegames.client.android2me.bridge.geolocation;

/** A location; city and country stay null when they can't be found. */
public class GeoLocationData {
    public double latitude;
    public double longitude;
    public String city;
    public String country;
}
