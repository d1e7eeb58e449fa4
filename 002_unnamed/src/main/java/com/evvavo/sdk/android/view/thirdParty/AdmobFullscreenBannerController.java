/*
 * Loads and shows an AdMob interstitial. The constructor creates the InterstitialAd with the ad
 * unit from the network settings. loadBanner builds the request, installs a listener that maps
 * AdMob events onto the fullscreen listener, and posts the load; showBanner then displays the ad.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;

public class AdmobFullscreenBannerController extends ExternalFullscreenBannerController {
    InterstitialAd interstitialAd;
    private Activity activity;
    private ExternalBannerInfo externalBannerInfo;
    /**
     * Belongs to the controller rather than to one listener, so a click is reported at most once
     * over all loads of this object.
     */
    boolean isClicked;

    public AdmobFullscreenBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration configuration) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId((String) externalBannerInfo.getNetworkSettings().get("adunitid"));

    }

    @Override
    public void showBanner() {
        interstitialAd.show();
    }

    @Override
    public void loadBanner(final ExternalFullscreenAdListener listener) {
        // Built on the calling thread before the post, so user data and location are read when
        // loadBanner is called.
        final AdRequest request = AdMobUtils.createAdRequest(activity);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onReceiveAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsLogger.Log("Admob fullscreen banner failed: "+errorCode);
                listener.onFailedToReceiveAd();
            }

            // Opening counts as the show event; a click is counted only in onAdLeftApplication,
            // unlike the banner controller, which counts opens.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onShow();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing is only forwarded; no new load starts here.
                listener.onClose();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (!isClicked){
                    listener.onClick();
                    isClicked = true;
                }
            }
        });
        // Deferred to the next turn of the calling thread's looper. A thrown exception is
        // logged and reported to the listener as a failed load.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitialAd.loadAd(request);
                }catch (Exception e){
                    AdsLogger.error("Fail loading FullscreenAdMob ", e);
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }
}
