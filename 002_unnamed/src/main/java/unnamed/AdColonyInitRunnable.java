/*
 * Starts the AdColony SDK for one adapter. It first runs AdColonyAdapter.a on the adapter and sets
 * the custom ID. It then configures the SDK with the client options, app ID and zone ID read from
 * the AdColonyProvider singleton. Last, it registers the adapter as both the reward listener and
 * the ad-availability listener.
 */
package unnamed;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.supersonic.adapters.adcolony.AdColonyAdapter;

public final class AdColonyInitRunnable implements Runnable
{
    final AdColonyAdapter adapter;
    final String customId;
    final Activity activity;

    public AdColonyInitRunnable(AdColonyAdapter adapter, String id, Activity act)
    {
        this.adapter = adapter;
        customId = id;
        activity = act;
    }

    @Override
    public final void run()
    {
        AdColonyAdapter.a(adapter);
        AdColony.setCustomID(customId);
        AdColony.configure(activity, AdColonyProvider.getInstance()
                .getClientOptions(), AdColonyProvider.getInstance()
                .getAppId(), AdColonyProvider.getInstance().getZoneId());
        AdColony.addV4VCListener(adapter);
        AdColony.addAdAvailabilityListener(adapter);
    }
}
