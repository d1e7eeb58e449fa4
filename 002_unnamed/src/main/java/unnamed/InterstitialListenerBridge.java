/*
 * Forwards interstitial events to the listener that SupersonicAdsAdapter.k returns for the
 * runnable's adapter, fetching it anew on each event and dropping the event when it is null. Init
 * and show failures arrive as message strings and are wrapped by ErrorBuilder into an ErrorInfo
 * before forwarding; every other event passes through unchanged.
 */
package unnamed;

import com.supersonic.adapters.supersonicads.SupersonicAdsAdapter;

final class InterstitialListenerBridge implements InterstitialCallback2
{
	final InterstitialInitRunnable outerRunnable;


	InterstitialListenerBridge(InterstitialInitRunnable interstitialInitRunnable)
	{
		this.outerRunnable = interstitialInitRunnable;
	}

	@Override
	public final void onInterstitialInitSuccess()
	{
		// k is called again for the forward, so the listener is read twice per event.
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialInitSuccess();
		}

	}
	@Override
	public final void onInterstitialInitFail2(String msg)
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			// Built only when a listener exists, so with no listener the message is discarded.
			ErrorInfo error = ErrorBuilder.buildInitError(msg);
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialInitFail(error);
		}
	}
	@Override
	public final void onInterstitialAvailability(boolean available)
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialAvailability(available);
		}
	}
	@Override
	public final void onInterstitialShowFail2(String msg)
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			// Same pattern as the init failure, but built with buildShowError.
			ErrorInfo error = ErrorBuilder.buildShowError(msg);
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialShowFail(error);
		}
	}
	@Override
	public final void onInterstitialShowSuccess()
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialShowSuccess();
		}

	}
	@Override
	public final void onInterstitialAdClicked()
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialAdClicked();
		}

	}
	@Override
	public final void onInterstitialAdClosed()
	{
		if (SupersonicAdsAdapter.k(outerRunnable.adapter) != null)
		{
			SupersonicAdsAdapter.k(outerRunnable.adapter).onInterstitialAdClosed();
		}

	}
}
