package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AdColony SDK. It fetches nothing: configuring zones sets them "loading", then
 * "active" when {@link #fill} is set (tests set it) or "off", and tells the availability
 * listeners, on the main thread. No zone is a rewarded one; a video shown as a rewarded (V4VC) ad
 * earns the V4VC listeners the reward {@link #rewardName}, {@link #rewardAmount}.
 */
public class AdColony {
    public static boolean fill;
    public static String rewardName = "credits";
    public static int rewardAmount = 1;

    private static final Map<String, String> zoneStatus = new HashMap<String, String>();
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
    private static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

    public static void setCustomID(String customId) {
    }

    public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
        final boolean filled = fill;
        for (String zoneId : zoneIds) {
            zoneStatus.put(zoneId, "loading");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String zoneId : zoneIds) {
                    zoneStatus.put(zoneId, filled ? "active" : "off");
                    for (AdColonyAdAvailabilityListener listener : availabilityListeners) {
                        listener.onAdColonyAdAvailabilityChange(filled, zoneId);
                    }
                }
            }
        });
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    static void reward() {
        for (AdColonyV4VCListener listener : v4vcListeners) {
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, rewardName, rewardAmount));
        }
    }

    public static boolean isZoneV4VC(String zoneId) {
        return false;
    }

    /** "unknown" for a zone never configured. */
    public static String statusForZone(String zoneId) {
        String status = zoneStatus.get(zoneId);
        return status != null ? status : "unknown";
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
