package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's listener to a zone's video availability. */
public interface AdColonyAdAvailabilityListener {
    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
