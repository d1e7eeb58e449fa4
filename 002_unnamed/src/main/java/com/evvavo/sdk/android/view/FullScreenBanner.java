/*
 * Loads and shows a full-screen ad for one activity, using fullScreenState (INITIAL, LOADING,
 * LOADED) to decide whether a load call starts a request. A load call schedules work on a
 * background SeparateHandler. The outcome arrives through the package-level methods for an error,
 * a list of external networks, or banner HTML that is wrapped in an MRAID interstitial. External
 * networks are tried in turn through controllers from ExternalBannerFactory, and clicks,
 * impressions and per-network results are reported through the same handler. Once a load succeeds,
 * the ready flag lets showBanner display whichever source succeeded, either on request or from a
 * timer posted on showAfterInterval when showing was asked for at load time.
 */
package com.evvavo.sdk.android.view;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IFullScreenBannerViewListener;
import com.evvavo.sdk.android.WebViewPopup;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.utils.mraid.MRAIDInterstitial;
import com.evvavo.sdk.android.utils.mraid.MRAIDInterstitialListener;
import com.evvavo.sdk.android.utils.mraid.MRAIDNativeFeatureListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenBannerController;

public class FullScreenBanner {

    /**
     * MRAID native features offered to the interstitial; the listener below only logs calls for
     * these.
     */
    private static final String[] supportedNativeFeatures = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};
    /**
     * A loaded banner stays fresh for 60 000 ms; until then a load call on a LOADED banner reuses
     * it instead of requesting a new one.
     */
    private static final int TIME_LIFE_BANNER = 60 * 1000;
    /**
     * Multiplier that turns the response's showInterval into milliseconds.
     */
    private static final int TIME_TS_1_S = 1000;

    IFullScreenBannerViewListener fullScreenBannerViewListener;

    Activity mActivity;
    /**
     * Reset in init and on each successful load, then compared against TIME_LIFE_BANNER.
     */
    long timeOfLoading = System.currentTimeMillis();
    FullScreenState fullScreenState = FullScreenState.INITIAL;
    protected BannerConfiguration bannerConfiguration;
    /**
     * Keeps the MRAID click counted once per banner; cleared when a new interstitial finishes
     * loading.
     */
    boolean bannerWasClicked;
    protected BannerResponse lastBannerResponse;

    SeparateHandler mHandler;

    /**
     * Set when a banner arrives and cleared by showBanner, so one load gives at most one show.
     */
    protected boolean ready;
    /**
     * Position in the response's externalBannerInfo array of the network being tried; reset to 0
     * on a new load, after the list runs out and on close.
     */
    int currentIndex;

    /**
     * Copied from the last load call that started a request; startTimerForDelay reads them to
     * decide whether and when to show automatically.
     */
    boolean show;
    boolean delay;

    /**
     * Created in init, so it posts runnableDelay to the looper of the thread that built this
     * banner.
     */
    Handler showAfterInterval;

    private MRAIDInterstitial fullScreenMraid;
    private ExternalFullscreenBannerController externalController;

    /**
     * Start time of the current request; the show delay is counted from here, not from when
     * loading finished.
     */
    private long startLoading;

    MRAIDNativeFeatureListener mraidNativeFeatureListener = new MRAIDNativeFeatureListener() {
        @Override
        public void mraidNativeFeatureCallTel(String url) {
            AdsLogger.Log("******  MRAID script try to Call Tel ******");
        }

        @Override
        public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {
            AdsLogger.Log("******  MRAID script try to Create Calendar Event ******");
        }

        @Override
        public void mraidNativeFeaturePlayVideo(String url) {
            AdsLogger.Log("******  MRAID script try to Play Video ******");
        }

        @Override
        public void mraidNativeFeatureOpenBrowser(String url) {
            // The URL opens in a popup every time, but the listener, configuration update and
            // click report happen only on the first open for this banner.
            WebViewPopup.showWebViewPopup(url, mActivity, null);
            if (!bannerWasClicked) {
                if(fullScreenBannerViewListener!=null){fullScreenBannerViewListener.onBannerClick();}
                bannerConfiguration.update(mActivity);
                mHandler.registerClick();
                bannerWasClicked = true;
            }
            AdsLogger.Log("******  MRAID script try to Open Browser ******");
        }

        @Override
        public void mraidNativeFeatureStorePicture(String url) {
            AdsLogger.Log("******  MRAID script try to Store Picture ******");
        }

        @Override
        public void mraidNativeFeatureSendSms(String url) {
            AdsLogger.Log("******  MRAID script try to Send Sms ******");
        }
    };

    /**
     * Shows only while still ready, so it does nothing if showBanner was already called directly.
     */
    private Runnable runnableDelay = new Runnable() {
        @Override
        public void run() {
            if (isReady()) {
                showBanner();
                showAfterInterval.removeCallbacks(this);
            }
        }
    };

    /**
     * Constructor to create banner.
     * Banner don't show automatically, you should call method showBanner().
     *
     * @param activity Your activity in which will be load banner.
     */
    @Deprecated
    public FullScreenBanner(Activity activity) {
        init(activity);
    }

    /**
     * Constructor to create banner.
     * Banner don't show automatically, you should call method showBanner().
     *
     * @param activity Your activity in which will be load banner.
     * @param placeId  Identification constants of place.
     */
    public FullScreenBanner(Activity activity, String placeId) {
        init(activity);
        if (placeId == null) {
            throw new IllegalArgumentException("Parameter placeId can't be null");
        }
        bannerConfiguration.setBannerId(placeId);
    }

    /**
     * Constructor to create banner.
     * Banner don't show automatically, you should call method showBanner().
     *
     * @param activity  Your activity in which will be load banner.
     * @param placeId   Identification constants of place.
     * @param eventName Name of on event on the scene, will be a banner
     */
    public FullScreenBanner(Activity activity, String placeId, String eventName) {
        init(activity);
        if (placeId == null) {
            throw new IllegalArgumentException("Parameter placeId can't be null");
        }
        bannerConfiguration.setBannerId(placeId);
        if (eventName == null) {
            throw new IllegalArgumentException("Parameter eventName can't be null");
        }
        bannerConfiguration.setEventName(eventName);
    }

    /**
     * The configuration is built before startHandler because SeparateHandler is constructed with
     * it.
     */
    private void init(Activity activity) {
        fullScreenState = FullScreenState.INITIAL;
        timeOfLoading = System.currentTimeMillis();
        mActivity = activity;
        showAfterInterval = new Handler();
        bannerConfiguration = new BannerConfiguration(activity);
        bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_FULLSCREEN);
        bannerConfiguration.setBannerType(BannerType.FULLSCREEN);
        startHandler();
    }

    private void startHandler() {
        if (mHandler == null) {
            // A handler thread is started when none runs: at first and after a close stopped it.
            // Its name includes the activity's task id.
            HandlerThread handlerThread = new HandlerThread(this.getClass().getSimpleName() + mActivity.getTaskId() + " handler");
            handlerThread.start();
            mHandler = new SeparateHandler(this, handlerThread.getLooper(), mActivity, bannerConfiguration);
        }
    }

    /**
     * Stops the banner's background handler.
     */
    public void onDestroy() {
        AdsLogger.Log("Unregister broadcast receiver " + mActivity.getPackageName());
        // mHandler can be null here after an external banner closed and stopped it.
        if (mHandler != null) {
            mHandler.stop();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Set place id. Identification constants of place.
     */
    @Deprecated
    public void setPlaceId(String placeId) {
        if (placeId == null) {
            throw new IllegalArgumentException("Parameter placeId can't be null");
        }
        bannerConfiguration.setBannerId(placeId);
    }

    /**
     * Set banner listener to get response of banner load.
     */
    public void setFullScreenBannerViewListener(IFullScreenBannerViewListener fullScreenBannerViewListener) {
        this.fullScreenBannerViewListener = fullScreenBannerViewListener;
    }

    /**
     * Load banner.
     * Banner not show after load, you should call method showBanner().
     */
    public void loadBanner() {
        loadAndShowWithDelay(false, false);
    }

    /**
     * Load banner and show immediately after it ready.
     */
    public void loadAndShow() {
        loadAndShowWithDelay(true, false);
    }

    /**
     * Load banner and show with delay after it ready.
     */
    public void loadAndShowWithDelay() {
        loadAndShowWithDelay(true, true);
    }

    /**
     * Starts a request only from INITIAL, or from LOADED once the banner is older than
     * TIME_LIFE_BANNER. Example: a banner loaded 20 s ago is kept, the listener hears
     * onBannerLoaded, and the log reports 60 - 20 = 40 seconds left. While LOADING a call does
     * nothing, so the first call's show and delay flags stay in effect.
     */
    final void loadAndShowWithDelay(boolean show, boolean delay) {

        if (fullScreenState == FullScreenState.INITIAL || (fullScreenState == FullScreenState.LOADED && (System.currentTimeMillis() - timeOfLoading > TIME_LIFE_BANNER))) {
            fullScreenState = FullScreenState.LOADING;
            this.show = show;
            this.delay = delay;
            this.currentIndex=0;

            // Recreates the handler thread if an external banner's close stopped it and cleared
            // mHandler.
            startHandler();
            startLoading = System.currentTimeMillis();
            AdsLogger.Log("Time FSB started at " + startLoading + " millis");
            bannerConfiguration.update(mActivity);
            mHandler.scheduleBannerLoad(0);
            // Cleared so showBanner ignores the previous banner until the new one is in.
            ready = false;

        } else if (fullScreenState == FullScreenState.LOADED) {
            if(fullScreenBannerViewListener!=null){fullScreenBannerViewListener.onBannerLoaded();}
            AdsLogger.Log("Next loadng of fullscreen banner must be after " + ((TIME_LIFE_BANNER / 1000) - (System.currentTimeMillis() - timeOfLoading) / 1000) + " seconds");
        }

    }

    /**
     * Cancels any pending automatic show, then posts a new one according to the show and delay
     * flags from the load call.
     */
    final void startTimerForDelay(BaseResponse baseResponse) {

        if (showAfterInterval != null) {
            showAfterInterval.removeCallbacks(runnableDelay);
        }

        AdsLogger.Log("timer for delay from "+ startLoading + " with show interval " + baseResponse.showInterval * TIME_TS_1_S);

        // The wait is showInterval counted from startLoading: with showInterval 5 and loading that
        // took 2 000 ms, waitTime is -2 000 + 5 000 = 3 000 ms.
        long waitTime = (startLoading - System.currentTimeMillis()) + baseResponse.showInterval * TIME_TS_1_S;

        AdsLogger.Log("time of waiting "+waitTime);

        if(show){
            if(delay){
                // A zero interval shows at once; a positive remaining wait is posted; a wait
                // already used up by slow loading leaves the banner loaded but not shown
                // automatically.
                if (baseResponse.showInterval == 0) {
                    showAfterInterval.post(runnableDelay);
                } else
                    if (waitTime > 0) {
                    showAfterInterval.postDelayed(runnableDelay, waitTime);
                } else {
                    AdsLogger.Log("Banner isn't valid. Time for showing is out.");
                }
            } else {
                // Without delay the show is still posted rather than run inline, so it runs after
                // the current load callback returns.
                showAfterInterval.post(runnableDelay);
            }
        }
    }

    /**
     * Show loaded banner.
     */
    public void showBanner() {

        if (ready) {
            // An HTML banner clears externalController when it arrives, so a non-null controller
            // means the last success came from an external network.
            if (externalController != null) {
                mHandler.setCurrentToken(bannerConfiguration.getToken());
                // External networks register their impression later in onShow; the MRAID path
                // registers it right after show().
                externalController.showBanner();
            } else {
                AdsLogger.Log("Time FSB stopped");
                mHandler.setCurrentToken(bannerConfiguration.getToken());
                fullScreenMraid.show();
                mHandler.registerImpression();
            }

            // Returning to INITIAL with ready cleared makes the next load call start a fresh
            // request instead of reusing this banner.
            bannerConfiguration.update(mActivity);
            ready = false;
            fullScreenState = FullScreenState.INITIAL;
        }
        // Also cancels the timer when showBanner is called directly before it fires.
        if (showAfterInterval != null) {
            showAfterInterval.removeCallbacks(runnableDelay);
        }
    }

    /**
     * Checked success load of banner
     * @return True if banner was loaded and ready to show
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Going back to INITIAL lets a later load call start a new request.
     */
    final void onErrorResponse(BaseResponse object) {
        if(fullScreenBannerViewListener!=null){fullScreenBannerViewListener.onBannerLoadError(object);}
        fullScreenState = FullScreenState.INITIAL;
    }

    /**
     * Networks are tried in array order, so a response with three networks tries indexes 0, 1 and
     * 2. After the last one fails, or has no controller, retryGet decides between a fresh request
     * and reporting a load error.
     */
    private void tryNextNetwork(BannerResponse bannerResponse) {
        if (currentIndex + 1 < bannerResponse.externalBannerInfo.length) {
            currentIndex++;
            onExternalBanner(bannerResponse);
        } else {
            if (bannerResponse.retryGet) {
                fullScreenState = FullScreenState.INITIAL;
                currentIndex=0;
                loadAndShowWithDelay(show,delay);
            } else {
                if(fullScreenBannerViewListener!=null){fullScreenBannerViewListener.onBannerLoadError(bannerResponse);}
                fullScreenState = FullScreenState.INITIAL;
                currentIndex=0;
            }
        }
    }

    /**
     * Builds a controller for the network at currentIndex; a null controller moves straight on,
     * otherwise the listener below updates state as the network reports.
     */
    final void onExternalBanner(final BannerResponse bannerResponse) {
        if (externalController != null) {
            externalController = null;
        }

        externalController = ExternalBannerFactory.createFullScreenBannerController(mActivity, bannerResponse.externalBannerInfo[currentIndex], bannerConfiguration);

        if (externalController == null) {
            AdsLogger.Log("BannerFactory returned null.");
            tryNextNetwork(bannerResponse);
        } else {
            bannerConfiguration.update(mActivity);
            externalController.loadBanner(new ExternalFullscreenAdListener() {

                @Override
                public void onReceiveAd() {
                    // Mirrors the MRAID success path: retries stop, the show timer is armed, and
                    // the load time restarts the 60-second freshness window.
                    bannerConfiguration.setRetryGet(false);
                    startTimerForDelay(bannerResponse);
                    ready = true;
                    mHandler.registerExternalReport(bannerResponse.externalBannerInfo[currentIndex].getNetwork(), ExternalBannerStatus.OK);
                    if (fullScreenBannerViewListener != null) {
                        fullScreenBannerViewListener.onBannerLoaded();
                    }
                    fullScreenState = FullScreenState.LOADED;
                    timeOfLoading = System.currentTimeMillis();
                }

                @Override
                public void onFailedToReceiveAd() {
                    // The failure is reported for this network before the next index is tried, so
                    // each network whose controller loaded gets one OK or ERROR report.
                    mHandler.registerExternalReport(bannerResponse.externalBannerInfo[currentIndex].getNetwork(), ExternalBannerStatus.ERROR);
                    tryNextNetwork(bannerResponse);
                }

                @Override
                public void onClick() {
                    mHandler.registerClick(bannerResponse.externalBannerInfo[currentIndex].getNetwork());
                    if (fullScreenBannerViewListener != null) {
                        fullScreenBannerViewListener.onBannerClick();
                    }
                }

                @Override
                public void onClose() {
                    if (fullScreenBannerViewListener != null) {
                        fullScreenBannerViewListener.onBannerClose();
                    }
                    // Closing stops the handler thread and clears mHandler; startHandler makes a
                    // new one on the next load, and onDestroy skips the null.
                    fullScreenState = FullScreenState.INITIAL;
                    currentIndex=0;
                    mHandler.stop();
                    mHandler = null;
                }

                @Override
                public void onShow() {
                    // Impressions for external networks are counted here, when the network reports
                    // the show, not in showBanner.
                    mHandler.registerImpression(bannerResponse.externalBannerInfo[currentIndex].getNetwork());
                    fullScreenState = FullScreenState.INITIAL;
                }

            });
        }

    }

    /**
     * Callbacks for the HTML banner; a finished load also clears bannerWasClicked so the new
     * banner's first click is counted.
     */
    MRAIDInterstitialListener mraidInterstitialListener = new MRAIDInterstitialListener() {
        @Override
        public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial) {

            // lastBannerResponse supplies showInterval, so it is stored before the interstitial is
            // created.
            startTimerForDelay(lastBannerResponse);
            ready = true;

            if (fullScreenBannerViewListener != null) {
                fullScreenBannerViewListener.onBannerLoaded();
            }
            bannerWasClicked = false;

            fullScreenState = FullScreenState.LOADED;
            timeOfLoading = System.currentTimeMillis();
            bannerConfiguration.setRetryGet(false);
            AdsLogger.Log("******  mraidInterstitialLoaded ******");
        }

        @Override
        public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) {
            fullScreenState = FullScreenState.INITIAL;
            AdsLogger.Log("******  mraidInterstitialShow ******");
        }

        @Override
        public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial) {
            if (fullScreenBannerViewListener != null) {
                fullScreenBannerViewListener.onBannerClose();
            }
            fullScreenState = FullScreenState.INITIAL;
            AdsLogger.Log("******  mraidInterstitialHide ******");
        }
    };

    /**
     * Marks the banner ready and LOADED as soon as the interstitial is created; its loaded
     * callback sets these again and also arms the show timer.
     */
    final void onEvvaVoBanner(final BannerResponse bannerResponse) {
        ready = true;
        // Cleared so showBanner takes the MRAID path for this response.
        externalController = null;
        lastBannerResponse = bannerResponse;

        AdsLogger.Log("Length of banner HTML: " + bannerResponse.banner.getHtml().length());

        fullScreenMraid = new MRAIDInterstitial(
                mActivity,
                null,
                bannerResponse.banner.getHtml(),
                supportedNativeFeatures,
                mraidInterstitialListener,
                mraidNativeFeatureListener);

        fullScreenState = FullScreenState.LOADED;
        timeOfLoading = System.currentTimeMillis();
    }
}
