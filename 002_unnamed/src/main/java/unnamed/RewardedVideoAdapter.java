/*
 * Adapter operations for rewarded video: register a listener, initialize with an activity, app key
 * and user id, check availability, and show a video, optionally for a named placement.
 */
package unnamed;

import android.app.Activity;

/*
* Interface used by the Rewarded Video adapters
*/
public interface RewardedVideoAdapter extends AdNetworkAdapter {
    void setRewardedVideoListener(RewardedVideoAdapterListener listener);

    void initialize(Activity activity, String appKey, String userId);

    boolean isRewardedVideoAvailable();

    void showRewardedVideo();

    void showRewardedVideo(String placement);
}
