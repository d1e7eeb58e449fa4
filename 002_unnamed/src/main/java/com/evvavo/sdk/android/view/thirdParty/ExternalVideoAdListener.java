/*
 * Events of an external video ad: load result, show, start, finish, click, close.
 */
package com.evvavo.sdk.android.view.thirdParty;

public interface ExternalVideoAdListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onVideoStarted();

    void onShow();

    void onClick();

    void onClose();

    void onVideoFinished();
}
