package com.evvavo.sdk.android;

import com.evvavo.sdk.android.datasource.responce.BaseResponse;

/**
 * What an inline BannerView tells the app.
 */
public interface IBannerViewListener {
    void onBannerLoaded();

    void onBannerLoadError(BaseResponse response);

    void onBannerClick();
}
