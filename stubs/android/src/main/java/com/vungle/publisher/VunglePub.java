package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle SDK. Once initialised it has an ad to play when {@link #fills} is set (a
 * test sets it). Playing shows nothing: the listeners hear the start, a whole view of a
 * {@link #VIDEO_MILLIS} video and the end at once; without an ad they hear it is unavailable.
 */
public class VunglePub {
    public static final int VIDEO_MILLIS = 15000;
    public static boolean fills;
    private static final VunglePub instance = new VunglePub();
    private EventListener[] listeners = new EventListener[0];
    private boolean initialized;

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId) {
        initialized = true;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(isAdPlayable());
        }
        return true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public boolean isAdPlayable() {
        return initialized && fills;
    }

    public void playAd() {
        for (EventListener listener : listeners) {
            if (isAdPlayable()) {
                listener.onAdStart();
                listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
                listener.onAdEnd(false);
            } else {
                listener.onAdUnavailable("No ad to play");
            }
        }
    }
}
