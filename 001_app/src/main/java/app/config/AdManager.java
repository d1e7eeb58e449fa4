package app.config;

import com.sixthsensegames.client.android2me.bridge.advertisement.ogury.OguryBridge;

/**
 * The game's side of the ads between games: the Android side's interstitial, found by class name
 * (none on other hosts), and whether the user has paid to be rid of ads.
 */
public final class AdManager {

    /** The Android interstitial, or null where it is absent. */
    public static OguryBridge getBridge() {
        try {
            return (OguryBridge) Class.forName("com.valvoro.client.j2me.services.advertisement.appodeal.AppodealBridgeImpl").newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isAdFree() {
        return Purchases.isAdFree();
    }
}
