/*
 * Forwards two rewarded-video callbacks from the ad SDK delegate to one static listener, printing
 * each to standard output first. The listener is static, so it can be set before or after the
 * lazily created singleton exists; while it is null, events are only printed and then dropped.
 */
package com.valvoro.client.j2me.services.advertisement.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.sixthsensegames.client.android2me.bridge.advertisement.chartboost.ChartboostEventListener;

public class ChartboostDelegateImpl extends ChartboostDelegate {

	private static ChartboostDelegateImpl instance = null;
	private static ChartboostEventListener eventListener = null;

	public static ChartboostDelegateImpl getInstance() {
		if (instance == null) {
			instance = new ChartboostDelegateImpl();
		}
		return instance;
	}

	public static void setEventListener(ChartboostEventListener eventListener) {
		ChartboostDelegateImpl.eventListener = eventListener;
	}

	@Override
	public void didCompleteRewardedVideo(final String location, final int reward) {
		System.out.println("didCompleteRewardedVideo: " + location + " " + reward);
		if (eventListener != null) {
			eventListener.didCompleteRewardedVideo(location, reward);
		}
	}

	@Override
	public void didFailToLoadRewardedVideo(String location,
			CBError.CBImpressionError error) {
		System.out.println("didFailToLoadRewardedVideo: " + location + " " + error);
		if (eventListener != null) {
			// The listener gets no arguments here, so the location and error appear only in the
			// printed line.
			eventListener.didFailToLoadRewardedVideo();
		}
	}

}
