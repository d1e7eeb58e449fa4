/*
 * Routes an init failure message to the handler for its ad unit. BrandConnect clears bgE on
 * E(webView) and calls onRvInitFail. Interstitial clears bgJ and, only if bgI is set, calls
 * onInterstitialInitFail2 and then clears bgI, so a later failure is not reported until bgI is set
 * again. OfferWall and OfferWallCredits go to onOfferWallFail and cw on the object from
 * A(webView); any other unit is ignored.
 */
package unnamed;

import android.util.Log;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class InitFailNotifier implements Runnable
{
	final SupersonicWebView webView;
	final AdProductType adUnit;
	final String message;
	
	public InitFailNotifier(SupersonicWebView webView, AdProductType adUnit,
			String message)
	{
		this.webView = webView;
		this.adUnit = adUnit;
		this.message = message;
	}

	@Override
	public final void run()
	{
		if (AdProductType.BrandConnect == adUnit)
		{
			SupersonicWebView.E(webView).bgE = false;
			Log.d(SupersonicWebView.a(webView), "onRVInitFail(" + "message:" + message + ")");
			SupersonicWebView.s(webView).onRvInitFail(message);
		}
		else if (AdProductType.Interstitial == adUnit)
		{             
			SupersonicWebView.E(webView).bgJ = false;
			if (SupersonicWebView.E(webView).bgI)
			{
				Log.d(SupersonicWebView.a(webView), "onInterstitialInitFail(" + "message:" + message + ")");
				SupersonicWebView.w(webView).onInterstitialInitFail2(message);
				SupersonicWebView.E(webView).bgI = false;
			}
		}
		else if (AdProductType.OfferWall == adUnit)
			SupersonicWebView.A(webView).onOfferWallFail(message);
		else if (AdProductType.OfferWallCredits == adUnit)
			SupersonicWebView.A(webView).cw(message);
	}
}
