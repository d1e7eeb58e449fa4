package unnamed;

/**
 * Interstitial events, from an adapter to the mediation and from the mediation to the app.
 */
public interface MediationInterstitialListener {
    void onInterstitialInitSuccess();

    void onInterstitialInitFail(ErrorInfo error);

    void onInterstitialAvailability(boolean available);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(ErrorInfo error);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
