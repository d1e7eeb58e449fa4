/*
 * Adapts the VunglePub singleton to ExternalVideoBannerController. loadBanner initializes it with
 * the app id from the network settings and registers a listener. Availability is reported at once
 * if an ad is already playable. Otherwise it comes through onAdPlayableChanged, onAdUnavailable or
 * the base class's 30-second delayed failure, whichever arrives first while shouldNotify is true.
 * showBanner plays the ad, and the nested listener forwards playback events to adListener.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleBannerController extends ExternalVideoBannerController {
    final VunglePub vunglePub = VunglePub.getInstance();
    private final EventListener vungleListener = new VungleBannerController.MyVungleEventListener(this);
    private Activity activity;
    String vungleId;

    public VungleBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
        // The cast throws ClassCastException if the app_id setting is not a String.
        this.vungleId = (String) externalBannerInfo.getNetworkSettings().get("app_id");

        // handler is always null at this point in a new object, so a Handler bound to the
        // constructing thread's Looper is created.
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void showBanner() {
        vunglePub.playAd();
    }


    @Override
    public void loadBanner(ExternalVideoAdListener adListener) {
        this.adListener = adListener;
        shouldNotify = true;
        try {
            vunglePub.init(activity, vungleId);
            vunglePub.setEventListeners(vungleListener);
        } catch (Exception e) {
            AdsLogger.error("Vungle Banner Controller initialization error: ", e);
            // An init failure is reported directly on the calling thread, not through the handler,
            // and shouldNotify is then cleared so that no later event reports again.
            VungleBannerController.this.adListener.onFailedToReceiveAd();
            shouldNotify = false;
            return;
        }
        if (vunglePub.isAdPlayable()) {
            postReceivedAd();
            AdsLogger.Log("Vungle Available ");
        } else {
            // Not playable yet: onAdPlayableChanged can still report success, and the delayed
            // failure fires if nothing reports within 30 seconds.
            postDelayFailedToReceived();
        }
    }

    /**
     * Holds an explicit controller reference. Playback events go to adListener whenever one is
     * set, regardless of shouldNotify, while the two availability callbacks use the controller's
     * one-shot post methods.
     */
    static class MyVungleEventListener implements EventListener {
        boolean isCompleted;
        boolean isReportClosed;
        final VungleBannerController controller;

        MyVungleEventListener(VungleBannerController controller) {
            this.controller = controller;
        }

        @Override
        public void onAdEnd(boolean isClick) {
            AdsLogger.Log("Vungle AdEnd Is Clicked View: " + isClick);
            if (controller.adListener != null) {
                if (isClick) {
                    controller.adListener.onClick();
                    AdsLogger.Log("Vungle banner was clicked");
                }
                controller.adListener.onClose();
            }
        }

        @Override
        public void onAdStart() {
            AdsLogger.Log("Vungle AdStart");
            if (controller.adListener != null) {
                controller.adListener.onShow();
                controller.adListener.onVideoStarted();
            }
        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            AdsLogger.Log("Vungle video was view. Is Completed View: " + isCompletedView);
            if (isCompletedView && controller.adListener != null) {
                controller.adListener.onVideoFinished();
            }
        }

        @Override
        public void onAdUnavailable(String reason) {
            AdsLogger.Log("Vungle is unavailable bacause: " + reason);
            if (controller.shouldNotify) {
                controller.postFailedToReceived();
            }
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            AdsLogger.Log("Vungle Available ");
            if (controller.shouldNotify && isAdPlayable) {
                controller.postReceivedAd();
            }
        }
    }

}
