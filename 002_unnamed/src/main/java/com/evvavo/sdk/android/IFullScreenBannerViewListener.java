package com.evvavo.sdk.android;

import com.evvavo.sdk.android.datasource.responce.BaseResponse;

/**
 * What a FullScreenBanner tells the app.
 */
public interface IFullScreenBannerViewListener {
    void onBannerLoaded();

    void onBannerLoadError(BaseResponse response);

    void onBannerClick();

    void onBannerClose();
}
