/*
 * Runnable that AdsPublisherAgent's constructor posts to the UI thread. It builds the
 * SupersonicWebView on the shared context wrapper, stores it in agent.webView, then calls av,
 * setDebugMode and rW in that order.
 */
package unnamed;

import android.app.Activity;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class WebViewInitializer implements Runnable
{
	final AdsPublisherAgent agent;
	final Activity activity;
	final int debugMode;
	
	WebViewInitializer(AdsPublisherAgent agent, Activity activity, int debugMode)
	{
		this.agent = agent;
		this.activity = activity;
		this.debugMode = debugMode;
	}

	@Override
	public final void run()
	{
		// Until this line runs, agent.webView is null and any ad call on the agent fails.
		agent.webView = new SupersonicWebView(AdsPublisherAgent.contextWrapper);
		agent.webView.av(activity);
		agent.webView.setDebugMode(debugMode);
		agent.webView.rW();
	}

}
