/*
 * Abstract callbacks for click, failed load and received ad, each passed the controller that
 * raised the event.
 */
package com.evvavo.sdk.android.view.thirdParty;

public abstract class ExternalAdListener {
    public abstract void onClick(ExternalBannerController controller);
    public abstract void onFailedToReceiveAd(ExternalBannerController controller);
    public abstract void onReceiveAd(ExternalBannerController controller);
}
