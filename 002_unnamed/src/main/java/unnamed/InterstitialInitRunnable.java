/*
 * Carries an activity, app key, user id and extra parameters so that an interstitial setup for a
 * SupersonicAdsAdapter can run later. run first hands SupersonicAdsAdapter.a the agent that
 * AdsAgentProvider gives for the activity. It then calls a on j's result with the stored values
 * and a bridge for events.
 */
package unnamed;

import android.app.Activity;

import com.supersonic.adapters.supersonicads.SupersonicAdsAdapter;

import java.util.HashMap;

public final class InterstitialInitRunnable implements Runnable
{
	final SupersonicAdsAdapter adapter;
	final Activity activity;
	final String appKey;
	final String userId;
	final HashMap extraParams;

	public InterstitialInitRunnable(SupersonicAdsAdapter outerInstance, Activity activity, String appKey, String userId, HashMap extraParams)
	{
		adapter = outerInstance;
		this.activity = activity;
		this.appKey = appKey;
		this.userId = userId;
		this.extraParams = extraParams;
	}

	@Override
	public final void run()
	{
		SupersonicAdsAdapter.a(adapter, AdsAgentProvider.getAgent(activity));
		SupersonicAdsAdapter.j(adapter).a(appKey, userId, extraParams, new InterstitialListenerBridge(this));
	}
}
