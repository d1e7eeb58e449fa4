/*
 * Wraps the Chartboost SDK behind one shared instance that the fullscreen and video controllers
 * use to start the SDK, cache ads and show them, each keyed by a placement location read from the
 * banner's network settings. init must run before any load: the first call starts the SDK, and
 * later calls do nothing. A load records which banner and event own the location and registers the
 * caller's listener with the shared delegate. It then either reports an already cached ad at once
 * or asks the SDK to cache one, and that result arrives later through the delegate. Both ad kinds
 * go through the SDK's interstitial calls.
 */
package com.evvavo.sdk.android.view.thirdParty.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging.Level;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChartBoostAdapter {

    /**
     * Keys looked up in the banner's network settings map; each value found there is cast to
     * String, so a value of another type throws ClassCastException.
     */
    private static final String LOCATION = "location";
    private static final String APP_ID = "app_id";
    private static final String SIGNATURE = "signature";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ChartBoostAdapter instance = new ChartBoostAdapter();
    /**
     * Maps each location to the banner that first claimed it. Entries are only added or replaced
     * by an equal identifier and are never removed here, so the first owner keeps the location and
     * any later banner with a different identity is refused. ConcurrentHashMap rejects null keys,
     * so loads need a non-null location.
     */
    private Map<String, BannerIdentifier> bannerIdentifierMap = new ConcurrentHashMap<String, BannerIdentifier>();

    private ChartBoostAdapter() {
    }

    public static ChartBoostAdapter getInstance() {
        return instance;
    }

    /**
     * Returns null when the info is null or its settings lack the location key, instead of
     * throwing.
     */
    static String getLocation(ExternalBannerInfo externalBannerInfo) {
        String loc = null;
        if (externalBannerInfo != null && externalBannerInfo.getNetworkSettings().containsKey(LOCATION)) {
            loc = (String) externalBannerInfo.getNetworkSettings().get(LOCATION);
        }
        return loc;
    }

    private static void setFullscreenListener(String location, ExternalFullscreenAdListener fullscreenAdListener) {
        ChartboostDelegateSingleton.getInstance().setFullscreenListener(location, fullscreenAdListener);
    }

    public void init(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {
        initChartboost(activity, externalBannerInfo, bannerConfiguration);
    }

    /**
     * Read and written only inside the synchronized initChartboost, so concurrent first calls
     * start the SDK once.
     */
    private boolean initialized;

    /**
     * The SDK is started first, and only then configured. The delegate is set to the shared
     * singleton so every callback can be routed by location. Auto-caching is turned off, so ads
     * are cached only when a load calls cacheInterstitial. The banner info must be non-null
     * because its settings are read directly.
     */
    private synchronized void initChartboost(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {
        if (!initialized) {
            String appSignature = (String) externalBannerInfo.getNetworkSettings().get(SIGNATURE);
            Chartboost.startWithAppId(activity, (String) externalBannerInfo.getNetworkSettings().get(APP_ID),
                    appSignature);
            Chartboost.setLoggingLevel(Level.ALL);
            Chartboost.setDelegate(ChartboostDelegateSingleton.getInstance());
            Chartboost.onCreate(activity);
            Chartboost.setAutoCacheAds(false);
            initialized = true;
        }
    }

    /**
     * Example: banner A with event e loads at location L and claims it. A later load by banner B
     * at L fails at once through onFailedToReceiveAd, and nothing is cached. A reload by A at L
     * passes, because equals compares bannerId, eventName and location.
     */
    public void loadFullScreen(Activity activity, ExternalBannerInfo info, ExternalFullscreenAdListener fullscreenAdListener, BannerConfiguration bannerConfiguration) {
        String location = getLocation(info);

        final BannerIdentifier bannerIdentifier = new BannerIdentifier(info, bannerConfiguration);
        if (bannerIdentifierMap.containsKey(location) && !bannerIdentifierMap.get(location).equals(bannerIdentifier)) {
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onFailedToReceiveAd();
            }
        } else {
            bannerIdentifierMap.put(location, bannerIdentifier);
            // The listener is registered before caching starts, so the delegate's
            // didCacheInterstitial or didFailToLoadInterstitial callbacks can find it.
            setFullscreenListener(location, fullscreenAdListener);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            // An ad already cached for this location is reported at once. Otherwise the outcome is
            // reported later by the delegate.
            if (Chartboost.hasInterstitial(location)) {
                new StringBuilder("Loading Interstitial From Cache")
                        .append(Chartboost.getCustomId());
                if (fullscreenAdListener != null) {
                    fullscreenAdListener.onReceiveAd();
                }
            } else {
                AdsLogger.Log("Loading Interstitial");
                Chartboost.cacheInterstitial(location);
            }
        }
    }

    /**
     * Same ownership check and flow as loadFullScreen, but it registers the location as video, so
     * the delegate sends this location's callbacks to the video listener. It uses the same
     * interstitial cache calls as fullscreen ads.
     */
    public void loadVideo(Activity activity, ExternalBannerInfo info, ExternalVideoAdListener videoAdListener, BannerConfiguration bannerConfiguration) {
        String location = getLocation(info);

        final BannerIdentifier bannerIdentifier = new BannerIdentifier(info, bannerConfiguration);
        if (bannerIdentifierMap.containsKey(location) && !bannerIdentifierMap.get(location).equals(bannerIdentifier)) {
            if (videoAdListener != null) {
                videoAdListener.onFailedToReceiveAd();
            }
        } else {
            bannerIdentifierMap.put(location, bannerIdentifier);
            setVideoListener(location, videoAdListener);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            AdsLogger.Log("Preloading Video Ad");

            if (Chartboost.hasInterstitial(location)) {
                if (videoAdListener != null) {
                    videoAdListener.onReceiveAd();
                }
            } else {
                Chartboost.cacheInterstitial(location);
            }
        }
    }

    private void setVideoListener(String location, ExternalVideoAdListener videoAdListener) {
        ChartboostDelegateSingleton.getInstance().setVideoListener(location, videoAdListener);
    }

    /**
     * Shows whatever the SDK has cached for the location. Display, click and close events reach
     * the listener registered by the last load of that location.
     */
    public void showFullScreen(Activity activity, ExternalBannerInfo info, BannerConfiguration bannerConfiguration) {
        Chartboost.onResume(activity);
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.showInterstitial(getLocation(info));
    }

    /**
     * Same show call as showFullScreen, without the onResume step first.
     */
    public void showVideo(Activity activity, ExternalBannerInfo info, BannerConfiguration bannerConfiguration) {
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.showInterstitial(getLocation(info));

    }


    /**
     * Identity of the banner claiming a location. When either constructor argument is null, all
     * three fields stay null, and any two such identifiers compare equal.
     */
    static class BannerIdentifier {
        private String bannerId;
        private String eventName;
        private String location;

        BannerIdentifier(ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {
            if (bannerConfiguration != null && externalBannerInfo != null) {
                bannerId = bannerConfiguration.getBannerId();
                eventName = bannerConfiguration.getEventName();
                location = getLocation(externalBannerInfo);
            }
        }

        /**
         * Null-safe comparison of all three fields; two nulls count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BannerIdentifier that = (BannerIdentifier) o;

            if (bannerId != null ? !bannerId.equals(that.bannerId) : that.bannerId != null)
                return false;
            if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
                return false;
            if (location != null ? !location.equals(that.location) : that.location != null)
                return false;

            return true;
        }

        /**
         * Hashes the same three fields as equals, with null counting as 0, so equal identifiers
         * share a hash.
         */
        @Override
        public int hashCode() {
            int result = bannerId != null ? bannerId.hashCode() : 0;
            result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
            result = 31 * result + (location != null ? location.hashCode() : 0);
            return result;
        }
    }
}
