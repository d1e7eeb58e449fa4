package com.evvavo.sdk.android.view;

import android.content.Context;
import android.os.Looper;

import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.utils.GooglePlayUtils;

/**
 * Runs on the BannerView's handler thread. Every call into the view is posted, so view changes and
 * state changes happen on the UI thread.
 */
class SeparateHandler extends AbstractSeparateThreadHandler {
    final BannerView bannerView;

    public SeparateHandler(BannerView bannerView,
                           Looper looper,
                           Context context,
                           BannerConfiguration bannerConfiguration) {
        super(looper, context, bannerConfiguration);
        this.bannerView = bannerView;
    }

    @Override
    void processEvvaVoBannerResponse(final BannerResponse response) {
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                bannerView.onEvvaVoBanner(response);
            }
        });
    }

    @Override
    void processExternalBannerResponse(final BannerResponse response) {
        // Without Google Play services nothing is posted, so the view's state is left as it was.
        if (GooglePlayUtils.isGooglePlayServicesAvailable(bannerView.getContext())) {
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    // Each new response starts from the first network in the list.
                    bannerView.currentIndex = 0;
                    bannerView.onExternalBanner(response);
                }
            });
        }
    }

    @Override
    void processErrorResponse(final BaseResponse error) {
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                bannerView.onErrorResponse(error);
            }
        });
    }

    @Override
    protected void onImpression(String url) {
        // Impressions are counted only while the view is shown and isOnScreen agrees.
        if (bannerView.isShown() && bannerView.isOnScreen()) {
            super.onImpression(url);
        }
    }
}
