/*
 * Shows an AdMob banner inside the SDK's BannerView. The constructor sizes a new AdView from the
 * banner view's size and sets its ad unit from the network settings. loadBanner attaches a
 * listener and posts the load; on success the listener swaps the AdView into the banner view and
 * reports back to the caller. onPause, onResume and onDestroy pass the host lifecycle on to the
 * AdView.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerView;

public class AdmobBannerController extends ExternalBannerController {
    AdView adView;
    BannerView bannerView;
    ExternalBannerInfo externalBannerInfo;

    public AdmobBannerController(BannerView bannerView, ExternalBannerInfo externalBannerInfo) {
        this.bannerView = bannerView;
        this.externalBannerInfo = externalBannerInfo;
        AdSize size ;
        // Only the 728x90 size maps to 728x90; every other size, including 320x50, becomes 320x50.
        switch (bannerView.getBannerSize()){
            case BANNER_SIZE_320x50:
                size = new AdSize(320,50);
                break;
            case BANNER_SIZE_728x90:
                size = new AdSize(728,90);
                break;
            default:
                size = new AdSize(320,50);
                break;
        }
        if(adView == null)
            adView = new AdView(bannerView.getContext());
        adView.setAdSize(size);
        // The ad unit comes from the adunitid network setting.
        adView.setAdUnitId((String) externalBannerInfo.getNetworkSettings().get("adunitid"));
    }

    @Override
    public void loadBanner(final ExternalAdListener listener) {

        // Each load installs a new listener in place of any earlier one, which also resets the
        // one-click flag.
        adView.setAdListener(new AdListener() {
            private boolean isClicked = false;
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing the banner view first leaves the AdView as its only child; the AdView
                // is paused right after reporting and stays paused until onResume.
                bannerView.removeAllViews();
                bannerView.addView(adView);
                listener.onReceiveAd(AdmobBannerController.this);
                adView.pause();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsLogger.Log("Admob banner failed: "+errorCode);
                // Detaches the AdView so a failed banner leaves nothing behind in the view.
                bannerView.removeView(adView);
                listener.onFailedToReceiveAd(AdmobBannerController.this);
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Only the first open after a load counts as a click.
                if (!isClicked){
                    listener.onClick(AdmobBannerController.this);
                    isClicked = true;
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        // The load is posted on the calling thread's looper, after the listener is in place. An
        // exception here is logged and reported to the listener as a failure.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    adView.loadAd(AdMobUtils.createAdRequest(bannerView.getContext()));
                }catch (Exception e){
                    AdsLogger.error("Fail loading standardAdMob ", e);
                    listener.onFailedToReceiveAd(AdmobBannerController.this);
                }
            }
        });
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onResume() {
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // Removed from the view before being destroyed, so the banner view does not keep a
        // destroyed AdView.
        bannerView.removeView(adView);
        adView.destroy();
    }
}
