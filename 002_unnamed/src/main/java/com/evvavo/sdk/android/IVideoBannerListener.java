/*
 * Callbacks a video banner sends the app, from loading through playback to closing.
 */
package com.evvavo.sdk.android;

import com.evvavo.sdk.android.datasource.responce.BaseResponse;

/**
 * What a VideoBanner tells the app.
 */
public interface IVideoBannerListener {
    void onBannerLoaded();

    void onBannerLoadError(BaseResponse response);

    void onBannerOpen();

    void onVideoStarted();

    void onVideoCompleted();

    void onBannerClose();
}
