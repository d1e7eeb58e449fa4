package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Vungle SDK. It fetches nothing: after init an ad becomes playable when
 * {@link #fill} is set (tests set it), else it is unavailable; playing one runs it through at
 * once, showing nothing. The listeners hear it on the main thread.
 */
public class VunglePub {
    public static boolean fill;

    private static final VunglePub instance = new VunglePub();
    private EventListener[] listeners = new EventListener[0];
    private boolean playable;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                playable = filled;
                for (EventListener listener : listeners) {
                    if (filled) {
                        listener.onAdPlayableChanged(true);
                    } else {
                        listener.onAdUnavailable("no ad to play");
                    }
                }
            }
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            return;
        }
        playable = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdStart();
                    listener.onVideoView(true, 0, 0);
                    listener.onAdEnd(false);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
