package unnamed;

/**
 * The interstitial callback an adapter hands the publisher agent.
 */
public interface InterstitialCallback2 extends InterstitialRequestCallback {
}
