/*
 * Drives Unity Ads as a video ad source for the SDK's video banner flow. loadBanner builds a Unity
 * Ads listener, initializes Unity Ads with the gameid setting and that listener, then checks
 * whether an ad can already be shown. Fetch results come back later through the listener while
 * shouldNotify is set. showBanner selects the zone from the zoneid setting and plays the video,
 * and the listener forwards show, hide, start and finish events to the caller's listener.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class ApplifierBannerController extends ExternalVideoBannerController {
    IUnityAdsListener unityAdsListener;
    private Activity activity;

    public ApplifierBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration configuration) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
        // The handler is inherited and created only when none exists yet.
        if(handler == null)
            handler = new Handler();
    }

    @Override
    public void showBanner() {
        AdsLogger.Log("VideoBanner " + "Applifier showing ");
        // Device orientation is not used for video playback; when Unity Ads cannot show, nothing
        // plays and the listener hears nothing.
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("useDeviceOrientationForVideo", false);
        if (UnityAds.canShow() && UnityAds.canShowAds()) {
            UnityAds.setZone((String) externalBannerInfo.getNetworkSettings().get("zoneid"));
            UnityAds.show(options);
        }

    }

    @Override
    public void loadBanner(final ExternalVideoAdListener adListener) {
        shouldNotify = true;
        this.adListener = adListener;
        unityAdsListener = new IUnityAdsListener() {
            // Set after the first completed video, skipped or not; from then on this listener
            // stops forwarding onVideoStarted.
            boolean isShowed;
            @Override
            public void onHide() {
                if(adListener != null )
                    adListener.onClose();
                AdsLogger.Log("VideoBanner " + "Applifier onHide ");
            }
            @Override
            public void onShow() {
                if(adListener != null )
                    adListener.onShow();
                AdsLogger.Log("VideoBanner " + "Applifier onShow ");

            }
            @Override
            public void onVideoStarted() {
                if(!isShowed && adListener != null )
                    adListener.onVideoStarted();
                AdsLogger.Log("VideoBanner " + "Applifier onVideoStarted ");
            }
            @Override
            public void onVideoCompleted(String arg0, boolean skipped) {
                //событие завершения отправляем, только если видео было досмотрено целиком
                if(skipped){
                    AdsLogger.Log("Applifier banner: video skipped");
                }else {
                    if (adListener != null)
                        adListener.onVideoFinished();
                    AdsLogger.Log("VideoBanner " + "Applifier onVideoFinished ");
                }
                isShowed = true;
            }
            @Override
            public void onFetchCompleted() {
                // Fetch results reach the caller only while shouldNotify is set, which loadBanner
                // turns on.
                if(shouldNotify){
                    postReceivedAd();
                }
                AdsLogger.Log("Applifier banner: Fetch Completed");
            }
            @Override
            public void onFetchFailed() {
                if(shouldNotify){
                    postFailedToReceived();
                }
                AdsLogger.Log("Applifier banner: Fetch Failed");
            }
        };

        try {
            // Every load runs init again with a new listener and points Unity Ads at the current
            // activity. postDelayFailedToReceived is scheduled first, and if Unity Ads can already
            // show, a received result is posted at once.
            UnityAds.setDebugMode(Ads.isDebugMode());
            UnityAds.init(activity, (String) externalBannerInfo.getNetworkSettings().get("gameid"), unityAdsListener);
            UnityAds.changeActivity(activity);
            UnityAds.setListener(unityAdsListener);
            postDelayFailedToReceived();
            if (UnityAds.canShow() && UnityAds.canShowAds()) {
                postReceivedAd();
            }
        }catch (Exception e){
            // Unlike fetch results, an initialization error posts a failure without checking
            // shouldNotify.
            AdsLogger.error("Applifier Banner Controller initialization error: ", e);
            postFailedToReceived();
        }
    }
}
