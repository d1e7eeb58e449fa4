package com.evvavo.sdk.android.view.thirdParty;

/**
 * An external network's inline banner, hosted by a BannerView.
 */
public abstract class ExternalBannerController {
    public abstract void loadBanner(ExternalAdListener listener);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
