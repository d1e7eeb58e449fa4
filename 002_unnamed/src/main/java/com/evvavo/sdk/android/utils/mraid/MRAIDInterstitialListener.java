/*
 * Loaded comes once the creative's page has finished, Show when show() runs, and Hide on every
 * dismissal.
 */
package com.evvavo.sdk.android.utils.mraid;

public interface MRAIDInterstitialListener {
    void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial);
}
