/*
 * Connects the shared background request logic to exactly one target, chosen by the constructor,
 * and routes each response to the matching BannerView or FullScreenBanner method. The view path
 * resets the external network index before each external response. External responses go through
 * only when Google Play services is available. Impressions pass through a visibility filter that
 * applies only to views.
 */
package com.evvavo.sdk.android.view;

import android.content.Context;
import android.os.Looper;

import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.utils.GooglePlayUtils;

/**
 * Runs banner requests on a background looper for a BannerView or a FullScreenBanner, whichever
 * it was made for, and hands each result to it on the UI thread: the view through post(), the
 * fullscreen banner through its activity.
 */
class SeparateHandler extends AbstractSeparateThreadHandler {
    /**
     * Exactly one of these two fields is non-null; each hook branches on bannerView alone.
     */
    final BannerView bannerView;

    final FullScreenBanner banner;

    public SeparateHandler(BannerView bannerView,
                           Looper looper,
                           Context context,
                           BannerConfiguration bannerConfiguration) {
        super(looper, context, bannerConfiguration);
        this.bannerView = bannerView;
        this.banner = null;
    }

    public SeparateHandler(FullScreenBanner banner, Looper looper, Context context, BannerConfiguration bc) {
        super(looper, context, bc);
        this.banner = banner;
        this.bannerView = null;
    }

    @Override
    void processEvvaVoBannerResponse(final BannerResponse response) {
        if (bannerView != null) {
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerView.onEvvaVoBanner(response);
                }
            });
        } else {
            // The fullscreen path needs banner.mActivity to be set.
            banner.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    banner.onEvvaVoBanner(response);
                }
            });
        }
    }

    @Override
    void processExternalBannerResponse(final BannerResponse response) {
        if (bannerView != null) {
            // When Google Play services is unavailable, nothing is posted to either target.
            if (GooglePlayUtils.isGooglePlayServicesAvailable(bannerView.getContext())) {
                bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The index is reset on the UI thread just before use, so each new
                        // response starts at its first network without racing a walk through the
                        // previous one.
                        bannerView.currentIndex = 0;
                        bannerView.onExternalBanner(response);
                    }
                });
            }
        } else {
            if (GooglePlayUtils.isGooglePlayServicesAvailable(banner.mActivity)) {
                banner.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        banner.onExternalBanner(response);
                    }
                });
            }
        }
    }

    @Override
    void processErrorResponse(final BaseResponse error) {
        if (bannerView != null) {
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerView.onErrorResponse(error);
                }
            });
        } else {
            banner.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    banner.onErrorResponse(error);
                }
            });
        }
    }

    @Override
    protected void onImpression(String url) {
        // A view's impressions are counted only while it is shown and isOnScreen agrees.
        if (bannerView == null || (bannerView.isShown() && bannerView.isOnScreen())) {
            // A FullScreenBanner skips the visibility check entirely.
            super.onImpression(url);
        }
    }
}
