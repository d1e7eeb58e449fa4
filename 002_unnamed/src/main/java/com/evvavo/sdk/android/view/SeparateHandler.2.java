package com.evvavo.sdk.android.view;

import android.content.Context;
import android.os.Looper;

import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.utils.GooglePlayUtils;

/**
 * Runs banner requests on a background looper and passes each result to FullScreenBanner on the
 * activity's UI thread.
 */
class SeparateHandler extends AbstractSeparateThreadHandler {

    final FullScreenBanner banner;

    public SeparateHandler(FullScreenBanner banner, Looper looper, Context context, BannerConfiguration bc) {
        super(looper, context, bc);
        this.banner = banner;
    }

    @Override
    void processEvvaVoBannerResponse(final BannerResponse object) {
        // Posted to the UI thread because the banner's state and its show Handler are used there.
        banner.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                banner.onEvvaVoBanner(object);
            }
        });
    }

    @Override
    void processExternalBannerResponse(final BannerResponse object) {
        // Without Google Play services the external response is dropped. Neither onExternalBanner
        // nor an error callback runs.
        if (GooglePlayUtils.isGooglePlayServicesAvailable(banner.mActivity)) {
            banner.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    banner.onExternalBanner(object);
                }
            });
        }
    }

    @Override
    void processErrorResponse(final BaseResponse baseResponse){
        banner.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                banner.onErrorResponse(baseResponse);
            }
        });
    }
}
