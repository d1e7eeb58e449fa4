package com.evvavo.sdk.android.view.thirdParty;

/**
 * An external network's interstitial, loaded and then shown by a FullScreenBanner.
 */
public abstract class ExternalFullscreenBannerController {
    public abstract void loadBanner(ExternalFullscreenAdListener listener);

    public abstract void showBanner();
}
