/*
 * Two callbacks: a rewarded video finished, with its location and reward, or one failed to load.
 */
package com.sixthsensegames.client.android2me.bridge.advertisement.chartboost;

/** The game's Chartboost rewarded-video events. */
public interface ChartboostEventListener {
    void didCompleteRewardedVideo(String location, int reward);

    void didFailToLoadRewardedVideo();
}
