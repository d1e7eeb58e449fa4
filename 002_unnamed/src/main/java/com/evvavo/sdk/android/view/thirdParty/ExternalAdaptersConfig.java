package com.evvavo.sdk.android.view.thirdParty;

import java.util.ArrayList;
import java.util.List;

/**
 * The external video and fullscreen networks whose SDK is in the app. AdMob is added by the
 * request builder when Google Play services are there.
 */
public class ExternalAdaptersConfig {
    private static final String[][] ADAPTERS = {
            {"applifier", "com.unity3d.ads.android.UnityAds"},
            {"vungle", "com.vungle.publisher.VunglePub"},
            {"adcolony", "com.jirbo.adcolony.AdColony"},
            {"chartboost", "com.chartboost.sdk.Chartboost"},
    };

    /**
     * A new list on every call, so the caller may add to it.
     */
    public static List<String> getSupportedAdapters() {
        List<String> adapters = new ArrayList<String>();
        for (String[] adapter : ADAPTERS) {
            try {
                Class.forName(adapter[1]);
                adapters.add(adapter[0]);
            } catch (ClassNotFoundException e) {
                // that network's SDK is not in the app
            }
        }
        return adapters;
    }
}
