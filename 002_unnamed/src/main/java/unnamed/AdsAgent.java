/*
 * Contract implemented by AdsPublisherAgent, which forwards rewarded-video and interstitial
 * requests and shows, availability checks and activity resume and pause to its web view.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public interface AdsAgent
{
	void requestWithListener(String event, String title, Map<String, String> args, RewardedCallback callback);
	void showRewardedVideo();
	void requestWithCallback(String event, String title, Map<String, String> args, InterstitialRequestCallback callback);
	boolean isAvailable();
	void showInterstitial();
	void onResume(Activity activity);
	void onPause(Activity activity);
}
