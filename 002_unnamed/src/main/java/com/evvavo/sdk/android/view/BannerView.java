/*
 * A FrameLayout that shows one banner at a time, either HTML inside an MRAIDView or an ad from a
 * third-party controller picked from the response's list of networks. Loads run on a
 * SeparateHandler with its own HandlerThread, and its results come back on the UI thread through
 * onEvvaVoBanner, onExternalBanner or onErrorResponse. The state field keeps loadNewBanner calls
 * from overlapping. currentIndex walks the external network list, moving to the next entry on
 * failure and, at the end, either fetching again or reporting the error. Refresh intervals from
 * the response schedule the next load on the same handler.
 */
package com.evvavo.sdk.android.view;

import android.content.Context;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IBannerViewListener;
import com.evvavo.sdk.android.WebViewPopup;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.utils.mraid.MRAIDNativeFeatureListener;
import com.evvavo.sdk.android.utils.mraid.MRAIDView;
import com.evvavo.sdk.android.utils.mraid.MRAIDViewListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerController;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;

public class BannerView extends FrameLayout {

    /**
     * Created once by init and shared by every load, report and click registration below, so init
     * must run before any of them.
     */
    SeparateHandler mHandler;
    private IBannerViewListener bannerViewListener;
    private MRAIDView mraidView;
    private int popupAnimationId;

    /**
     * Index into response.externalBannerInfo of the network being tried. getNetworkID reads it, so
     * every report and impression names the network at this index, and it must stay inside the
     * array.
     */
    int currentIndex;
    /**
     * Null before the first load, then LOADING or LOADED; only loadNewBanner reads it.
     */
    BannerState state;
    /**
     * Lets each loaded HTML banner register one click; mraidViewLoaded clears it.
     */
    boolean isMRAIDClicked;

    /**
     * Set by the first loadNewBanner and not cleared in this class, so onResume restarts loading
     * only after a load was requested.
     */
    private boolean mNeedUpdate;
    BannerConfiguration bannerConfiguration;
    private ExternalBannerController externalBannerController;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getPopupAnimationId() {
        return popupAnimationId;
    }

    /**
     * The Integer is unboxed, so passing null throws NullPointerException.
     */
    public void setPopupAnimationId(Integer animationId) {
        popupAnimationId = animationId;
    }

    /**
     * Sets the default 320x50 standard banner before starting the handler, because the handler is
     * built with this same configuration object.
     */
    private void init(Context context) {
        bannerConfiguration = new BannerConfiguration(context);
        bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_320x50);
        bannerConfiguration.setBannerType(BannerType.STANDARD);
        startHandler();

    }

    private void startHandler() {
        if (mHandler == null) {
            // getId() is whatever the View constructor set: the XML id when inflated, otherwise
            // View.NO_ID.
            HandlerThread thread = new HandlerThread(getClass().getSimpleName() + getId() + " handler");
            thread.start();
            mHandler = new SeparateHandler(this, thread.getLooper(), getContext(), bannerConfiguration);
        }
    }

    public boolean isUpdate() {
        return update;
    }

    /**
     * SeparateHandler asks this before counting an impression; returning true leaves the decision
     * to isShown().
     */
    protected boolean isOnScreen() {
        return true;
    }

    public void setBannerViewListener(IBannerViewListener bannerViewListener) {
        this.bannerViewListener = bannerViewListener;
    }

    final void notifyOnBannerLoaded() {
        if (bannerViewListener != null) {
            bannerViewListener.onBannerLoaded();
        }
    }

    private void notifyOnBannerLoadError(BaseResponse error) {
        if (bannerViewListener != null) {
            bannerViewListener.onBannerLoadError(error);
        }
    }

    final void notifyOnBannerClick() {
        if (bannerViewListener != null) {
            bannerViewListener.onBannerClick();
        }
    }

    public String getPlaceId() {
        return bannerConfiguration.getBannerId();
    }

    public void setPlaceId(String bannerId) {
        bannerConfiguration.setBannerId(bannerId);
    }

    private boolean update = true;

    /**
     * A second call while LOADING only logs. LOADED is set again by mraidViewLoaded, an external
     * onReceiveAd, onErrorResponse or the final failure branch of onFailedToReceiveAd; until one
     * of them runs, calls are refused.
     */
    public void loadNewBanner() {
        if (state != BannerState.LOADING) {
            state = BannerState.LOADING;

            mHandler.resetToken();

            mNeedUpdate = true;
            scheduleNextUpdate(0);
        } else {
            AdsLogger.Log("Please wait for the download of the previous banner");
        }
    }

    public BannerSize getBannerSize() {
        return bannerConfiguration.getBannerSize();
    }

    public void setBannerSize(BannerSize mBannerSize) {
        this.bannerConfiguration.setBannerSize(mBannerSize);
    }

    private void enableReload() {
        scheduleNextUpdate(0);
    }

    /**
     * Cancels only queued loads; a request already running on the handler thread still delivers
     * its result.
     */
    private void disableReload() {
        // message 1 is the scheduled banner load
        mHandler.removeMessages(1);
    }

    /**
     * Delay in seconds; 0 queues the load immediately.
     */
    private void scheduleNextUpdate(int seconds) {
        mHandler.scheduleBannerLoad(seconds);
    }

    public void onPause() {
        disableReload();
    }

    /**
     * Starts a fresh load at once instead of resuming what was left of the previous delay.
     */
    public void onResume() {
        if (mNeedUpdate) {
            enableReload();
        }
    }

    public void onDestroy() {
        if (mHandler!= null) mHandler.stop();
    }

    /**
     * The listener is told before state becomes LOADED, so a loadNewBanner call made from
     * onBannerLoadError is refused. The view is cleared and another load is tried after 30
     * seconds.
     */
    final void onErrorResponse(BaseResponse error) {
        notifyOnBannerLoadError(error);
        state = BannerState.LOADED;

        removeExternalAndInternalViews();

        scheduleNextUpdate(30);
    }

    /**
     * Tries the network at currentIndex. When the factory has no controller for it, the method
     * recurses with the next index. Example: with three entries and no controller for 0 or 1, it
     * lands on 2. Past the last entry it either refetches at once (retryGet) or hands off to
     * onFailedToReceiveAd.
     */
    final void onExternalBanner(final BannerResponse response) {
        Log.d(Ads.getTag(), "GooglePlayServices version: 5089000");

        removeExternalAndInternalViews();
        // The previous controller and views are torn down first, so only one controller is alive
        // at a time.
        externalBannerController = ExternalBannerFactory.createBannerController(this, response.externalBannerInfo[currentIndex]);
        if (externalBannerController == null) {

            if (currentIndex + 1 >= response.externalBannerInfo.length) {
                if (response.retryGet) {
                    AdsLogger.Log("Try to get next banner");
                    currentIndex = 0;
                    scheduleNextUpdate(0);
                    return;
                } else {
                    AdsLogger.Log("BannerFactory returned null.");
                    // currentIndex still points at the last entry here, so the ERROR report names
                    // that network before the index is reset.
                    onFailedToReceiveAd(response);
                    currentIndex = 0;
                    mHandler.resetRetryGet();
                    return;
                }
            } else {
                currentIndex++;
                onExternalBanner(response);
                return;
            }
        }

        bannerConfiguration.update(getContext());
        // Inside the listener, an unqualified onReceiveAd or onFailedToReceiveAd would call the
        // listener's own method, so the view is reached through self.
        final BannerView self = this;

        externalBannerController.loadBanner(new ExternalAdListener() {
            // One flag per listener, so each loaded ad registers at most one click; receive and
            // failure both clear it.
            private boolean isClicked = false;

            @Override
            public void onReceiveAd(ExternalBannerController bannerController) {
                isClicked = false;
                // For external ads the token is recorded only once the ad has arrived.
                mHandler.setCurrentToken(bannerConfiguration.getToken());
                mHandler.resetRetryGet();
                self.onReceiveAd(response);
                state = BannerState.LOADED;
            }

            @Override
            public void onFailedToReceiveAd(ExternalBannerController bannerController) {
                isClicked = false;
                self.onFailedToReceiveAd(response);
            }

            @Override
            public void onClick(ExternalBannerController bannerController) {
                if (!isClicked) {
                    isClicked = true;
                    mHandler.registerClick(getNetworkID(response));
                }
            }
        });

        // The interval is taken from the first entry, whichever network is loading. The refresh is
        // scheduled as soon as loading starts, and 0 or less schedules none.
        int bannerRefresh = response.externalBannerInfo[0].getRefreshInterval();

        if (bannerRefresh > 0) {
            scheduleNextUpdate(bannerRefresh);
        }
    }

    /**
     * The controller's onDestroy runs before its reference is dropped; removeAllViews also drops
     * any child views the controller added.
     */
    private void removeExternalAndInternalViews() {
        if (externalBannerController != null) {
            externalBannerController.onDestroy();
            externalBannerController = null;
        }

        if (mraidView != null) {
            removeView(mraidView);
            mraidView = null;
        }
        removeAllViews();
    }

    /**
     * State becomes LOADED only when mraidViewLoaded fires, not here. Unlike the external path,
     * the token is set as soon as the view is created.
     */
    final void onEvvaVoBanner(BannerResponse response) {
        removeExternalAndInternalViews();

        mraidView = new MRAIDView(getContext(), null,
                response.banner.getHtml(),
                supportedNativeFeatures,
                mraidViewListener,
                mraidNativeFeatureListener);

        mHandler.setCurrentToken(bannerConfiguration.getToken());

        addView(mraidView);
        AdsLogger.Log(String.format("started to load banner in web view: %s", response.banner.getHtml()));

        int bannerRefresh = response.banner.getRefreshInterval();
        if (bannerRefresh > 0) {
            scheduleNextUpdate(bannerRefresh);
        }
    }

    /**
     * Both the OK report and the impression use the network at currentIndex.
     */
    final void onReceiveAd(final BannerResponse response) {
        mHandler.registerExternalReport(getNetworkID(response), ExternalBannerStatus.OK);
        mHandler.registerImpression(getNetworkID(response));

        notifyOnBannerLoaded();
    }

    /**
     * The ERROR report is sent before the index changes, so it names the network that failed.
     * Example: with two entries, index 0 fails and moves to 1; if 1 also fails and retryGet is
     * false, the index returns to 0, the views are cleared, the listener gets the error and state
     * becomes LOADED.
     */
    final void onFailedToReceiveAd(final BannerResponse response) {
        bannerConfiguration.update(getContext());

        mHandler.registerExternalReport(getNetworkID(response), ExternalBannerStatus.ERROR);
        if (currentIndex + 1 >= response.externalBannerInfo.length) {
            if (response.retryGet) {
                AdsLogger.Log("Try to get next banner");
                currentIndex = 0;
                scheduleNextUpdate(0);
            } else {
                currentIndex = 0;
                removeExternalAndInternalViews();
                notifyOnBannerLoadError(response);
                state = BannerState.LOADED;
            }
        } else {
            currentIndex++;
            onExternalBanner(response);
        }
    }

    final String getNetworkID(BannerResponse response) {
        return response.externalBannerInfo[currentIndex].getNetwork();
    }

    ///////////////////////////////////////////////////////
    // MRAID

    private static final String supportedNativeFeatures[] = {
            "calendar",
            "inlineVideo",
            "sms",
            "storePicture",
            "tel",
    };

    /**
     * mraidViewLoaded is where an HTML banner counts as loaded; it sends an impression that
     * carries no network id.
     */
    private MRAIDViewListener mraidViewListener = new MRAIDViewListener() {
        @Override
        public void mraidViewLoaded(MRAIDView mraidView) {
            isMRAIDClicked = false;
            AdsLogger.Log("******  mraidInterstitialLoaded ******");
            mHandler.resetRetryGet();
            bannerConfiguration.update(getContext());
            mHandler.registerImpression();
            notifyOnBannerLoaded();
            state = BannerState.LOADED;
        }

        @Override
        public void mraidViewExpand(MRAIDView mraidView) {
            AdsLogger.Log("******  mraidInterstitialExpand ******");
        }

        @Override
        public void mraidViewClose(MRAIDView mraidView) {
            AdsLogger.Log("******  mraidInterstitialHide ******");
        }

        @Override
        public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) {
            return false;
        }
    };

    /**
     * Only the open-browser callback acts; the others only log.
     */
    private MRAIDNativeFeatureListener mraidNativeFeatureListener = new MRAIDNativeFeatureListener() {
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
            // The listener hears about every open-browser call, but only the first per loaded
            // banner registers a click and opens the popup.
            notifyOnBannerClick();
            if(isMRAIDClicked){
                AdsLogger.Log("Too many clicks on the unrefreshed banner");
            }else{
                isMRAIDClicked = true;
                mHandler.registerClick();
                WebViewPopup.showWebViewPopup(url, getContext(), null);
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
}
