/*
 * Receives Vungle publisher events through a lazily created shared instance. It forwards only
 * video-view reports to the bridge listener stored in a static field, and ignores ad start, end,
 * playability and unavailability events.
 */
package com.valvoro.client.j2me.services.advertisement.vungle;

import com.sixthsensegames.client.android2me.bridge.advertisement.vungle.VungleEventListener;
import com.vungle.publisher.EventListener;

public class EventListenerImpl implements EventListener {

    private static EventListenerImpl instance = null;
    private static VungleEventListener eventListener = null;

    public static EventListenerImpl getInstance() {
        if (instance == null) {
            instance = new EventListenerImpl();
        }
        return instance;
    }

    /**
     * The listener is static, so every instance shares it and each call replaces the previous one.
     */
    public static void setEventListener(VungleEventListener eventListener) {
        EventListenerImpl.eventListener = eventListener;
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis,
            int totalDurationMillis) {
        // Reports that arrive while no listener is set are dropped rather than queued for later
        // delivery.
        if (eventListener != null) {
            eventListener.onVideoView(isCompletedView, watchedMillis, totalDurationMillis);
        }

    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdEnd(boolean wasCallToActionClicked) {

    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {

    }
    
    @Override
    public void onAdUnavailable(String msg) {
        
    }


}
