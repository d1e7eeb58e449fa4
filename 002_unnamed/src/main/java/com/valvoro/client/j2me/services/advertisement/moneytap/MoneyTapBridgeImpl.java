/*
 * Bridges interstitial show requests and user age and gender to a full-screen banner SDK. Instance
 * methods handle requests and targeting, while the static onResume and onDestroy pass activity
 * lifecycle events to one shared, lazily created Impl. Impl owns the banner and two flags. A show
 * request that arrives before a banner is ready marks the request and starts a load, and the load
 * callback then shows the banner. Closing a banner starts a prefetch of the next one.
 */
package com.valvoro.client.j2me.services.advertisement.moneytap;

import android.util.Log;

import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.valvoro.client.android.app.R;
import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.IFullScreenBannerViewListener;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.user.UserData;
import com.evvavo.sdk.android.view.FullScreenBanner;
import com.sixthsensegames.client.android2me.bridge.advertisement.moneytap.MoneyTapBridge;

public class MoneyTapBridgeImpl implements MoneyTapBridge {

	/**
	 * Read from the activity's static default when each bridge object is constructed.
	 */
	J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;

	/**
	 * Looks up the placement id in string resources through the default activity on every call.
	 */
	static String getMoneyTapPlaceId() {
		return J2ABMIDletActivity.DEFAULT_ACTIVITY.getString(R.string.moneytap_place_id);
	}

	private static Impl impl;

	private static Impl getImpl() {
		if (impl == null) {
			impl = new Impl();
		}
		return impl;
	}

	public static void onResume() {
		Log.d(MoneyTapBridgeImpl.class.getSimpleName(), "onResume()");
		MoneyTapBridgeImpl.getImpl().onResume();
	}

	public static void onDestroy() {
		Log.d(MoneyTapBridgeImpl.class.getSimpleName(), "onDestroy()");
		MoneyTapBridgeImpl.getImpl().onDestroy();
	}

	@Override
	public void showInterstitial() {
		getImpl().showInterstitial();
	}

	@Override
	public boolean isEnabled() {
		return activity.isMoneyTapEnabled();
	}

	@Override
	public void setAge(int age) {
		Log.d(activity.LOG_TAG, "setAge(" + age + ")");
		Ads.setUserAge(age);
	}

	@Override
	public void setGender(int gender) {
		UserData.Gender g;
		// Maps 1 to male, 2 to female, and any other value, such as 0 or -1, to other.
		if (gender == 1) {
			g = UserData.Gender.MALE;
		} else if (gender == 2) {
			g = UserData.Gender.FEMALE;
		} else {
			g = UserData.Gender.OTHER;
		}
		Log.d(activity.LOG_TAG, "setGender(" + g + ")");
		Ads.setUserGender(g);
	}

	static class Impl {

		J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;

		public Impl() {
		}

		public void showInterstitial() {
			// Banner work runs on the UI thread. Any throwable is sent as an analytics error event
			// with its stack trace and logged, not rethrown.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if (getFullScreenBanner().isReady()) {
							Log.d(activity.LOG_TAG,"showInterstitial() showing banner, cuz it's ready");
							getFullScreenBanner().showBanner();
						} else {
							Log.d(activity.LOG_TAG,"showInterstitial() prefetching banner");
							// The flag lets onBannerLoaded show the banner once loading finishes.
							// It is set even when prefetchBanner starts nothing because a load is
							// already running.
							isInterstitialRequested = true;
							prefetchBanner();
						}
					} catch (Throwable t) {
						activity.sendAnalyticsEvent("error", "MoneyTap.showInterstitial()", Log.getStackTraceString(t), 1L);
						Log.w(activity.LOG_TAG, "Can't show interstitial", t);
					}
				}
			});
		}

		public FullScreenBanner mFullScreenBanner;
		/**
		 * isInterstitialRequested records a pending show and is cleared when a loaded banner is
		 * shown. isInterstitialLoading keeps a second load from starting while one is in progress.
		 */
		boolean isInterstitialRequested;
		boolean isInterstitialLoading;

		public FullScreenBanner getFullScreenBanner() {
			if (mFullScreenBanner == null) {
				// Runs only while no banner exists, so debug mode and the listener are set up
				// again for each new banner after onDestroy.
				Ads.setDebugMode(true);
				mFullScreenBanner = new FullScreenBanner(activity,
						getMoneyTapPlaceId());
				mFullScreenBanner
						.setFullScreenBannerViewListener(new IFullScreenBannerViewListener() {

							@Override
							public void onBannerLoaded() {
								Log.d(activity.LOG_TAG,"fullScreen onBannerLoaded, isInterstitialRequested=" + isInterstitialRequested);
								isInterstitialLoading = false;
								if (isInterstitialRequested) {
									Log.d(activity.LOG_TAG,"fullScreen onBannerLoaded, showing banner");
									isInterstitialRequested = false;
									mFullScreenBanner.showBanner();
								}
							}

							@Override
							public void onBannerLoadError(BaseResponse response) {
								// Only the loading flag is cleared, so a pending request survives
								// and the next successful load, for example from onResume, still
								// shows the banner.
								isInterstitialLoading = false;
								Log.d(activity.LOG_TAG,"fullScreen onBannerLoadError");
							}

							@Override
							public void onBannerClick() {
								Log.d(activity.LOG_TAG,"fullScreen onBannerClick");
							}

							@Override
							public void onBannerClose() {
								Log.d(activity.LOG_TAG,"fullScreen onBannerClose, prefetching new banner");
								prefetchBanner();
							}

						});
			}
			return mFullScreenBanner;
		}

		void prefetchBanner() {
			// Even this log line calls getFullScreenBanner, so the banner is created here if it
			// does not exist yet.
			Log.d(activity.LOG_TAG,"prefetchBanner() isReady=" + getFullScreenBanner().isReady() + " isLoading=" + isInterstitialLoading);
			if (!getFullScreenBanner().isReady() && !isInterstitialLoading) {
				Log.d(activity.LOG_TAG, "prefetchBanner() starting loading banner");
				isInterstitialLoading = true;
				getFullScreenBanner().loadBanner();
			}
		}

		public void onResume() {
			Log.d(activity.LOG_TAG,"onResume() prefetching banner");
			prefetchBanner();
		}

		/**
		 * Releases the banner and clears the loading flag but leaves isInterstitialRequested
		 * unchanged. The next getFullScreenBanner call builds a fresh banner.
		 */
		public void onDestroy() {
			if (mFullScreenBanner != null) {
				mFullScreenBanner.onDestroy();
				mFullScreenBanner = null;
			}
			isInterstitialLoading = false;
		}

	}

}
