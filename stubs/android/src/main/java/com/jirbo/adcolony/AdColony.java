package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK. Configuring it makes its zones' videos available when
 * {@link #fills} is set (a test sets it) and unavailable otherwise, and tells the availability
 * listeners. A video shown plays nothing: the V4VC listeners get the reward {@link #rewardName},
 * {@link #rewardAmount} at once and the zone waits for its next video.
 */
public final class AdColony {
    public static boolean fills;
    public static String rewardName = "credits";
    public static int rewardAmount = 1;
    static final Set<String> readyZones = new HashSet<String>();
    private static final ArrayList<AdColonyV4VCListener> rewardListeners = new ArrayList<AdColonyV4VCListener>();
    private static final ArrayList<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();

    public static void setCustomID(String customId) {
    }

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        for (String zone : zoneIds) {
            setAvailable(zone, fills);
        }
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        rewardListeners.add(listener);
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    static void setAvailable(String zone, boolean available) {
        if (available) {
            readyZones.add(zone);
        } else {
            readyZones.remove(zone);
        }
        for (AdColonyAdAvailabilityListener listener : new ArrayList<AdColonyAdAvailabilityListener>(availabilityListeners)) {
            listener.onAdColonyAdAvailabilityChange(available, zone);
        }
    }

    static void reward() {
        for (AdColonyV4VCListener listener : new ArrayList<AdColonyV4VCListener>(rewardListeners)) {
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, rewardName, rewardAmount));
        }
    }
}
