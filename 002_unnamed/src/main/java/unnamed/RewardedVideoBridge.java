/*
 * Forwards rewarded-video events for owner's adapter to the listener from SupersonicAdsAdapter.d;
 * when that listener is null it hears nothing. The availability check and init success call
 * setVideoAvailable on the object c returns, and report an availability change only when that call
 * returns true. Init failure calls g and h before reporting. Reward, open and close pass through,
 * the reward with the placement i finds by c's placementName.
 */
package unnamed;

import com.supersonic.adapters.supersonicads.SupersonicAdsAdapter;

final class RewardedVideoBridge implements RewardedCallback
{
	final AdapterRef owner;


	RewardedVideoBridge(AdapterRef outerInstance)
	{
		owner = outerInstance;
	}

	@Override
	public final void onRvAvailabilityCheck()
	{
		SupersonicAdsAdapter.b(owner.adapter);
		// This always passes false to setVideoAvailable. The listener hears nothing unless it
		// returns true and d is non-null.
		boolean update = SupersonicAdsAdapter.c(owner.adapter).setVideoAvailable(false);

		if (SupersonicAdsAdapter.d(owner.adapter) != null && update)
		{
			SupersonicAdsAdapter.d(owner.adapter).onInitSuccess(owner.adapter);
			SupersonicAdsAdapter.d(owner.adapter).onVideoAvailabilityChanged(SupersonicAdsAdapter.c(owner.adapter).isVideoAvailable(), owner.adapter);
		}

	}
	@Override
	public final void onRvInitSuccess(AdUnitsConfig adUnitsConfig)
	{
		// e and f run before parsing, so they run even when the count is unreadable.
		SupersonicAdsAdapter.e(owner.adapter);
		SupersonicAdsAdapter.f(owner.adapter);
		// The count stays 0 when getNumOfAdUnits() is null or not an integer, so setVideoAvailable
		// then gets false. For example, "3" gives true and "abc" gives 0, which gives false.
		int transactionsLeft = 0;
		try
		{
			transactionsLeft = Integer.parseInt(adUnitsConfig.getNumOfAdUnits());
		}
		catch (NumberFormatException e)
		{
			AdLogger.getLogger().logThrowable(LogSource.NATIVE, "onRVInitSuccess:parseInt()", e);
		}

		boolean update = SupersonicAdsAdapter.c(owner.adapter).setVideoAvailable(transactionsLeft > 0);

		// Unlike the availability check, onInitSuccess goes out whenever d is non-null; only the
		// availability change waits on update.
		if (SupersonicAdsAdapter.d(owner.adapter) != null)
		{
			SupersonicAdsAdapter.d(owner.adapter).onInitSuccess(owner.adapter);
			if (update)
			{
				// The flag sent is read back through isVideoAvailable, not taken from
				// transactionsLeft.
				SupersonicAdsAdapter.d(owner.adapter).onVideoAvailabilityChanged(SupersonicAdsAdapter.c(owner.adapter).isVideoAvailable(), owner.adapter);
			}
		}

	}
	@Override
	public final void onRvInitFail(String msg)
	{
		SupersonicAdsAdapter.g(owner.adapter);
		SupersonicAdsAdapter.h(owner.adapter);

		if (SupersonicAdsAdapter.d(owner.adapter) != null)
		{
			// The message becomes an init ErrorInfo only when a listener exists.
			ErrorInfo error = ErrorBuilder.buildInitError(msg);
			SupersonicAdsAdapter.d(owner.adapter).onInitFail(error, owner.adapter);
		}

	}
	@Override
	public final void onRvAdRewarded()
	{
		if (SupersonicAdsAdapter.d(owner.adapter) != null)
		{
			RewardPlacement placement = SupersonicAdsAdapter.i(owner.adapter).getPlacementByName(SupersonicAdsAdapter.c(owner.adapter).placementName);
			SupersonicAdsAdapter.d(owner.adapter).onVideoRewarded(placement, owner.adapter);
		}

	}
	@Override
	public final void onRvAdOpened()
	{
		if (SupersonicAdsAdapter.d(owner.adapter) != null)
		{
			SupersonicAdsAdapter.d(owner.adapter).onVideoOpened(owner.adapter);
		}

	}
	@Override
	public final void onRvAdClosed()
	{
		if (SupersonicAdsAdapter.d(owner.adapter) != null)
		{
			SupersonicAdsAdapter.d(owner.adapter).onVideoClosed(owner.adapter);
		}

	}
}
