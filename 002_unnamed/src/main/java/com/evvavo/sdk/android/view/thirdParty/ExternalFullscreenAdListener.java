/*
 * Events of an external fullscreen ad: loaded, failed, shown, clicked, closed.
 */
package com.evvavo.sdk.android.view.thirdParty;

public interface ExternalFullscreenAdListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onClick();

    void onClose();

    void onShow();
}
