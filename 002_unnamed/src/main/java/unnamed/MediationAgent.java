package unnamed;

import android.app.Activity;

/**
 * The app's entry to the mediation: rewarded video and interstitials over the configured networks.
 */
public interface MediationAgent {
    void setRewardedVideoListener(MediationRewardedVideoListener listener);

    void initRewardedVideo(Activity activity, String appKey, String userId);

    boolean isRewardedVideoAvailable();

    void showRewardedVideo();

    void setInterstitialListener(MediationInterstitialListener listener);

    void initInterstitial(Activity activity, String appKey, String userId);

    boolean isInterstitialAvailable();

    void showInterstitial();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
