package unnamed;

/**
 * Interstitial events from the publisher agent's web view.
 */
public interface InterstitialRequestCallback {
    void onInterstitialInitSuccess();

    void onInterstitialInitFail2(String message);

    void onInterstitialAvailability(boolean available);

    void onInterstitialShowFail2(String message);

    void onInterstitialShowSuccess();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
