package com.sixthsensegames.client.android2me.bridge.advertisement.vungle;

/** The game's Vungle events: a video seen, with the watched and total times in milliseconds. */
public interface VungleEventListener {
    void onVideoView(boolean isCompletedView, int watchedMillis, int totalDurationMillis);
}
