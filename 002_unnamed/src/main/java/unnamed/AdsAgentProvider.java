/*
 * Hands out the single shared AdsPublisherAgent as an AdsAgent for the given activity.
 */
package unnamed;

import android.app.Activity;

public final class AdsAgentProvider
{
	public static AdsAgent getAgent(Activity activity)
	{
		return AdsPublisherAgent.getInstance(activity);
	}
}
