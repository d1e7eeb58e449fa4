/*
 * Shows a full-screen video ad. A request is sent on a background handler thread, and the answer
 * is acted on in the UI thread, through one of three paths: a VAST player, a direct-deal
 * controller, or a list of external ad networks tried one after another. The ready and loading
 * flags keep loadBanner and showBanner in step, so loadBanner must finish before showBanner plays
 * anything. The handler thread writes currentAdIndex and mResponse before it posts work to the UI
 * thread, and the UI callbacks then read them to tag reports. onPause and onResume pass lifecycle
 * events to the SDK of the selected external network.
 */
package com.evvavo.sdk.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IVideoBannerListener;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.utils.vast.VASTPlayer;
import com.evvavo.sdk.android.utils.vast.VASTPlayer.VASTPlayerListener;
import com.evvavo.sdk.android.view.thirdParty.DirectDealsBannerController;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoBannerController;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.VunglePub;

public class VideoBanner implements ExternalVideoAdListener {
	protected BannerConfiguration bannerConfiguration;
	/**
	 * Set by a loaded callback, either onReceiveAd or vastReady; cleared by showBanner and by the
	 * final error paths.
	 */
	protected boolean ready = false;
	/**
	 * True from the request in loadBanner until a success or a final failure; while it is set,
	 * more loadBanner calls are ignored.
	 */
	protected boolean loading = false;
	Activity mActivity;

	IVideoBannerListener videoAdListener;
	private ExternalVideoBannerController bannerController;

	/**
	 * Position in mResponse.externalBannerInfo of the network being tried; SeparateHandler resets
	 * it to 0 for each new response.
	 */
	int currentAdIndex;
	/**
	 * Written on the handler thread before the UI work is posted; set to null when a retry is
	 * scheduled.
	 */
	BannerResponse mResponse;
	/**
	 * Null until startHandler runs; onClose sets it back to null, so the next loadBanner or
	 * onResume builds a new thread.
	 */
	SeparateHandler mHandler;

	/**
	 * Creates a Video Banner
	 * 
	 * @param activity
	 *            An Activity, that serve as context for Video Banner
	 */
	@Deprecated
	public VideoBanner(Activity activity) {
		// This constructor leaves the banner id unset; it has to be supplied later through
		// setPlaceId.
		init(activity);
	}

	/**
	 * Creates a Video Banner
	 *
	 * @param activity
	 *            An Activity, that serve as context for Video Banner
	 */
	public VideoBanner(Activity activity, String placeId) {
		init(activity);
		// init runs first so that bannerConfiguration exists before the id is stored in it.
		if (placeId == null)
			throw new IllegalArgumentException("Parameter placeId can't be null");

		bannerConfiguration.setBannerId(placeId);
	}

	/**
	 * Creates a Video Banner
	 *
	 * @param activity
	 *            An Activity, that serve as context for Video Banner
	 */
	public VideoBanner(Activity activity, String placeId, String eventName) {
		init(activity);
		if (placeId == null)
			throw new IllegalArgumentException("Parameter placeId can't be null");

		bannerConfiguration.setBannerId(placeId);
		if (eventName == null)
			throw new IllegalArgumentException("Parameter eventName can't be null");

		bannerConfiguration.setEventName(eventName);
	}

	/**
	 * Init fields. Called from constructor
	 * 
	 * @param activity
	 *            Serve as context for VideoBanner
	 */
	private void init(Activity activity) {
		mActivity = activity;
		DirectDealsBannerController.clearCacheInBackground(mActivity);
		bannerConfiguration = new BannerConfiguration(activity);
		// Every instance is set up as a full-screen video banner, whichever constructor is used.
		bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_FULLSCREEN);
		bannerConfiguration.setBannerType(BannerType.VIDEO);
		startHandler();
	}

	private void startHandler() {
		// The handler thread is created only when no handler is running; later calls keep the
		// existing handler.
		if (mHandler == null) {
			AdsLogger.Log("HandlerThread started");
			// The thread is named from the runtime class, for example "VideoBanner handler".
			final HandlerThread mHandlerThread = new HandlerThread(getClass()
					.getSimpleName() + " handler");
			mHandlerThread.start();
			// HandlerThread.getLooper waits until the started thread has prepared its looper, so
			// the handler always gets a live looper.
			this.mHandler = new SeparateHandler(this, mHandlerThread
					.getLooper(), this.mActivity, bannerConfiguration);
		}
	}

	/**
	 * Raw PlaceId setter
	 * 
	 * @param target
	 *            Your BannerId, obtained on your personal page.
	 */
	@Deprecated
	public void setPlaceId(String target) {
		if (target == null)
			throw new IllegalArgumentException("Parameter placeId can't be null");

		bannerConfiguration.setBannerId(target);
	}

	/**
	 * Bind IVideoBannerListener to banner, to process different events
	 * 
	 * @param videoAdListener
	 *            IVideoBannerListener instance
	 */
	public void setVideoBannerListener(IVideoBannerListener videoAdListener) {
		this.videoAdListener = videoAdListener;
	}

	/**
	 * Method for Video Loading. Call it before showing video.
	 */
	public void loadBanner() {
		// Restarts the handler in case onClose threw away the previous one.
		startHandler();
		// Three cases: an ad is already ready, so the loaded event is sent again without a
		// request; a load is in progress, so the call is ignored; otherwise a new request is
		// started.
		if (isReady()) {
			if (videoAdListener != null)
				videoAdListener.onBannerLoaded();
			return;
		} else if (isLoading()) {
			AdsLogger.Log("Video request cancelled: downloaded banner not shown");
			return;
		} else {
			// Drops the token of the previous ad before the new request.
			bannerConfiguration.setToken(null);
			loading = true;
			ready = false;

			// The response comes back through one of SeparateHandler's process methods, which post
			// to the UI thread.
			mHandler.scheduleBannerLoad(0);
		}
	}

	/**
	 * Method for showing Video if it prepared loaded
	 */
	public void showBanner() {
		/* VAST banners handling */
		if (mtVastPlayer != null) {
			// Gives the handler the token of the ad being shown, so the impression and click
			// reports refer to it.
			mHandler.setCurrentToken(bannerConfiguration.getToken());
			mtVastPlayer.play();
			mHandler.registerImpression();
			if (videoAdListener != null) {
				videoAdListener.onBannerOpen();
				videoAdListener.onVideoStarted();
			}
			// Clearing ready makes the next loadBanner request a new ad instead of reporting this
			// one as loaded again.
			ready = false;
		} else if (isReady() && !isLoading()) {
			if (bannerController != null) {
				mHandler.setCurrentToken(bannerConfiguration.getToken());
				bannerController.showBanner();
			} else {
				AdsLogger.Log("Cannot show ad. No suitable controller");
			}
			bannerConfiguration.update(mActivity);
			ready = false;
		} else {
			AdsLogger.Log("Video showing cancelled: video is not ready.");
		}
	}

	/**
	 * Returns true if video already downloaded and prepared to show
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Returns true if video loading in progress
	 */
	protected boolean isLoading() {
		return loading;
	}

	// handlers methods

	final void onExternalBanner(BannerResponse response) {
		// The previous controller and VAST player are dropped, so showBanner uses only the
		// controller made for this response.
		if (bannerController != null) {
			bannerController = null;
		}
		mtVastPlayer = null;
		// Takes the network entry at currentAdIndex; a null controller counts as a failure, and
		// onFailedToReceiveAd moves on to the next entry.
		bannerController = ExternalBannerFactory.createVideoBannerController(
				mActivity, response.externalBannerInfo[currentAdIndex],
				bannerConfiguration);

		if (bannerController == null) {
			AdsLogger.Log("BannerFactory returned null.");
			onFailedToReceiveAd();
		} else {
			// Each load gets its own wrapper, so the click-once flag starts over for every ad.
			bannerController.loadBanner(new LocalExternalVideoAdListener(this));
		}
	}

	/* VAST VideoPlayer events handling */
	private VASTPlayer mtVastPlayer;

	/**
	 * Callbacks from the VAST player; they run the same ready, loading and report steps as the
	 * external-network callbacks.
	 */
	VASTPlayerListener myVASTListener = new VASTPlayerListener() {
		public void vastReady() {
			if (videoAdListener != null) {
				videoAdListener.onBannerLoaded();
			}
			ready = true;
			loading = false;
		}

		public void vastError(int code) {
			// Goes through the handler, so the error is handled on the UI thread by
			// onErrorResponse, which may retry.
			mHandler.processErrorResponse(mResponse);
			ready = false;
			loading = false;
		}

		public void vastClick() {
			mHandler.registerClick();
			AdsLogger.Log("VAST banner was clicked");
		}

		public void vastComplete() {
			// A VAST ad has no network name, so null is reported.
			mHandler.registerVideoReport(null);
			if (videoAdListener != null) {
				videoAdListener.onVideoCompleted();
				videoAdListener.onBannerClose();
			}
		}

		public void vastDismiss() {
			if (videoAdListener != null)
				videoAdListener.onBannerClose();
		}
	};

	final void onEvvaVoBanner(BannerResponse response) {
		if (bannerController != null) {
			bannerController = null;
		}
		mtVastPlayer = null;
		// A VAST banner in the response takes priority; otherwise the response is shown by a
		// direct-deal controller.
		if (response.banner.getVASTBanner() != null) {
			mtVastPlayer = new VASTPlayer(mActivity, myVASTListener);
			mtVastPlayer.loadVideoWithData(response.banner.getVASTBanner());
		} else {
			bannerController = new DirectDealsBannerController(
					mActivity, response, bannerConfiguration);

			if (bannerController == null) {
				AdsLogger.Log("BannerFactory returned null.");
			} else {
				bannerController
						.loadBanner(new LocalExternalVideoAdListener(this));
			}
		}
	}

	final void onErrorResponse(BaseResponse response) {
		// When retryGet is set, everything starts again with a new request; otherwise the error is
		// reported and both flags are cleared so that loadBanner can ask again.
		if (response.retryGet) {
			currentAdIndex = 0;
			mResponse = null;
			mHandler.scheduleBannerLoad(0);
		} else {
			if (videoAdListener != null) {
				videoAdListener.onBannerLoadError(response);
			}
			ready = false;
			loading = false;
		}
	}

	/**
	 * ExternalVideoAdListener callbacks
	 */
	@Override
	public void onReceiveAd() {
		bannerConfiguration.update(mActivity);
		// A null externalBannerInfo means the ad came from the direct-deal path, which has no
		// network to report.
		if (mResponse.externalBannerInfo != null) {
			String network = mResponse.externalBannerInfo[currentAdIndex]
					.getNetwork();
			mHandler.registerExternalReport(network, ExternalBannerStatus.OK);
		} else {
			AdsLogger.Log("Direct Deals banner loaded");
		}
		if (videoAdListener != null) {
			videoAdListener.onBannerLoaded();
		}
		ready = true;
		loading = false;
	}

	@Override
	public void onFailedToReceiveAd() {
		bannerConfiguration.update(mActivity);
		// Fallback chain: with three networks, a failure at index 0 tries 1, then 2; a failure at
		// 2 either retries with a new request or reports the error.
		if (mResponse.externalBannerInfo != null) {
			String network = mResponse.externalBannerInfo[currentAdIndex]
					.getNetwork();
			mHandler.registerExternalReport(network, ExternalBannerStatus.ERROR);
			// Takes the next network only while it is inside the array.
			if (currentAdIndex + 1 < mResponse.externalBannerInfo.length) {
				currentAdIndex++;
				onExternalBanner(mResponse);
			} else {
				if (mResponse.retryGet) {
					currentAdIndex = 0;
					mResponse = null;
					mHandler.scheduleBannerLoad(0);
				} else {
					if (videoAdListener != null) {
						videoAdListener.onBannerLoadError(mResponse);
					}
					ready = false;
					loading = false;
				}
			}
		} else if (mResponse.videoBannerInfo != null) {
			if (mResponse.retryGet) {
				currentAdIndex = 0;
				mResponse = null;
				mHandler.scheduleBannerLoad(0);
			} else {
				if (videoAdListener != null) {
					AdsLogger.Log("Direct Deals banner failed to receive");
					videoAdListener.onBannerLoadError(mResponse);
				}
				ready = false;
				loading = false;
			}
		}
	}

	@Override
	public void onVideoStarted() {
	    if (videoAdListener != null) {
	        videoAdListener.onVideoStarted();
        }
	}

	@Override
	public void onClose() {
		// Stops and throws away the handler thread; startHandler in loadBanner or onResume builds
		// a new one.
		mHandler.stop();
		mHandler = null;
		if (videoAdListener != null) {
			videoAdListener.onBannerClose();
		}
		AdsLogger.Log("Banner closed");
	}

	@Override
	public void onShow() {
		if (videoAdListener != null) {
			videoAdListener.onBannerOpen();
		}
		bannerConfiguration.update(mActivity);
		// The impression is tagged with the external entry at currentAdIndex, or else with the
		// network in videoBannerInfo.
		if (mResponse.externalBannerInfo != null) {
			String network = mResponse.externalBannerInfo[currentAdIndex]
					.getNetwork();
			mHandler.registerImpression(network);
		} else {
			String network = mResponse.videoBannerInfo.getNetwork();
			mHandler.registerImpression(network);
		}
	}

	@Override
	public void onClick() {
		bannerConfiguration.update(mActivity);
		String network = "";
		if (mResponse.externalBannerInfo != null) {
			network = mResponse.externalBannerInfo[currentAdIndex].getNetwork();
		} else {
			network = mResponse.videoBannerInfo.getNetwork();
		}
		mHandler.registerClick(network);
	}

	@Override
	public void onVideoFinished() {
		// Picks the network the same way onShow and onClick do.
		String network = mResponse.externalBannerInfo != null ? mResponse.externalBannerInfo[currentAdIndex]
				.getNetwork() : mResponse.videoBannerInfo.getNetwork();
		mHandler.registerVideoReport(network);
		if (videoAdListener != null) {
			videoAdListener.onVideoCompleted();
		}
		bannerConfiguration.update(mActivity);
	}

	// handlers methods

	/**
	 * Call to this method required for activity lifecycle event for correct
	 * working.
	 */
	public void onPause() {
		AdsLogger.Log("Video banner was paused");
		// Acts only while an external network is selected; the network name is compared with one
		// fixed name per SDK.
		if (mResponse != null && mResponse.externalBannerInfo != null && mResponse.externalBannerInfo[currentAdIndex] != null) {
			String network = mResponse.externalBannerInfo[currentAdIndex].getNetwork();
			AdsLogger.Log(network);
			// Applifier needs nothing on pause; onResume gives it the current activity instead.
			if (network.equals("applifier")) {
				// nothing to pause for applifier
			} else if (network.equals("vungle")) {
				final VunglePub vunglePub = VunglePub.getInstance();
				vunglePub.onPause();
			} else if (network.equals("adcolony")) {
				AdColony.pause();
			} else if (network.equals("chartboost")) {
				// Chartboost gets pause and then stop here; onResume does the reverse, start and
				// then resume.
				Chartboost.onPause(mActivity);
				Chartboost.onStop(mActivity);
			}
		}
	}

	/**
	 * Call to this method required for activity lifecycle event for correct
	 * working.
	 */
	public void onResume() {
		startHandler();
		AdsLogger.Log("Video banner was resumed");
		if (mResponse != null && mResponse.externalBannerInfo != null && mResponse.externalBannerInfo[currentAdIndex] != null) {
			String network = mResponse.externalBannerInfo[currentAdIndex].getNetwork();
			AdsLogger.Log(network);
			if (network.equals("applifier")) {
				// Passes the current activity to UnityAds for the applifier network.
				UnityAds.changeActivity(mActivity);
			} else if (network.equals("vungle")) {
				final VunglePub vunglePub = VunglePub.getInstance();
				vunglePub.onResume();
			} else if (network.equals("adcolony")) {
				AdColony.resume(mActivity);
			} else if (network.equals("chartboost")) {
				Chartboost.onStart(mActivity);
				Chartboost.onResume(mActivity);
			}
		}
	}

    public void onDestroy() {
        // Stops the handler if one exists; the field keeps its value.
        if (mHandler != null) {
            mHandler.stop();
        }
    }

	/**
	 * Passes every callback on to the banner and lets only the first click through for each ad.
	 */
	public static class LocalExternalVideoAdListener implements ExternalVideoAdListener {
		final VideoBanner banner;

		public LocalExternalVideoAdListener(VideoBanner banner) {
			this.banner = banner;
		}

		private boolean isClicked;

		@Override
		public void onReceiveAd() {
			banner.onReceiveAd();
		}

		@Override
		public void onFailedToReceiveAd() {
			banner.onFailedToReceiveAd();
		}

		@Override
		public void onVideoStarted() {
		    banner.onVideoStarted();
		}

		@Override
		public void onClose() {
			banner.onClose();
		}

		@Override
		public void onShow() {
			banner.onShow();
		}

		@Override
		public void onVideoFinished() {
			banner.onVideoFinished();
		}

		@Override
		public void onClick() {
			// report only the first click
			if (!isClicked) {
				banner.onClick();
				isClicked = true;
			}
		}
	}

	/**
	 * Runs on the background looper; each process method stores its results on the banner and then
	 * posts the banner's handler method to the UI thread.
	 */
	static class SeparateHandler extends AbstractSeparateThreadHandler {

		final VideoBanner banner;

		public SeparateHandler(VideoBanner banner, Looper looper,
				Context context, BannerConfiguration bannerConfiguration) {
			super(looper, context, bannerConfiguration);
			this.banner = banner;
		}

		@Override
		void processEvvaVoBannerResponse(final BannerResponse mResponse) {
			// The index and response are stored before posting, so the UI callbacks read the new
			// response.
			banner.currentAdIndex = 0;
			banner.mResponse = mResponse;
			banner.mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					banner.onEvvaVoBanner(mResponse);
				}
			});
		}

		@Override
		void processExternalBannerResponse(final BannerResponse mResponse) {
			banner.currentAdIndex = 0;
			banner.mResponse = mResponse;
			banner.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					banner.onExternalBanner(mResponse);
				}
			});
		}

		@Override
		void processErrorResponse(final BaseResponse response) {
			// Error responses are passed on as they are; retry or error reporting happens in
			// onErrorResponse on the UI thread.
			banner.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					banner.onErrorResponse(response);
				}
			});
		}

	}
}
