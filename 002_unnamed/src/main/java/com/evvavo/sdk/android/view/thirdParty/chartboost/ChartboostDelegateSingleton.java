/*
 * Receives every Chartboost callback for the app, because the adapter installs this single
 * instance as the SDK delegate, and forwards each callback to the listener registered for its
 * location. Registration records both the listener and whether the location is fullscreen or
 * video. Each callback checks that kind first, then looks up the listener of that kind, and logs
 * and drops the event when either is missing. Registering a location as one kind replaces its kind
 * but leaves any listener of the other kind in place. From then on, only the newer kind receives
 * events.
 */
package com.evvavo.sdk.android.view.thirdParty.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.view.BannerType;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChartboostDelegateSingleton extends ChartboostDelegate {

    private static final ChartboostDelegateSingleton instance = new ChartboostDelegateSingleton();

    public static ChartboostDelegateSingleton getInstance() {
        return instance;
    }

    /**
     * All three maps are keyed by location. The kind map decides which of the two listener maps a
     * callback reads.
     */
    private Map<String, BannerType> bannerTypesByLocation = new ConcurrentHashMap<String, BannerType>();
    private Map<String, ExternalFullscreenAdListener> fullscreenListenersForLocation = new ConcurrentHashMap<String, ExternalFullscreenAdListener>();
    private Map<String, ExternalVideoAdListener> videoListenersForLocation = new ConcurrentHashMap<String, ExternalVideoAdListener>();

    /**
     * Allows every interstitial request the SDK asks about.
     */
    @Override
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    /**
     * Video is checked before fullscreen. Example: for a location never registered, both kind
     * checks log "Banner type not found" and return false, and then the final branch logs a third
     * line.
     */
    @Override
    public void didCacheInterstitial(String location) {
        if (isVideoLocation(location)) {
            ExternalVideoAdListener videoAdListener = getVideoAdListener(location);
            if (videoAdListener != null) {
                videoAdListener.onReceiveAd();
            }
        } else if (isInterstitialLocation(location)) {
            ExternalFullscreenAdListener fullscreenAdListener = getFullscreenAdListener(location);
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onReceiveAd();
            }
        } else {
            AdsLogger.Log(String.format("Ad listener not found for location: [%s]! In didCacheInterstitial", location));
        }
    }

    /**
     * The SDK's error is not passed on; listeners only learn that loading failed.
     */
    @Override
    public void didFailToLoadInterstitial(String location, CBImpressionError error) {
        if (isVideoLocation(location)) {
            ExternalVideoAdListener videoAdListener = getVideoAdListener(location);
            if (videoAdListener != null) {
                videoAdListener.onFailedToReceiveAd();
            }
        } else if (isInterstitialLocation(location)) {
            ExternalFullscreenAdListener fullscreenAdListener = getFullscreenAdListener(location);
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onFailedToReceiveAd();
            }
        } else {
            AdsLogger.Log(String.format("Ad listener not found for location: [%s]! In didFailToLoadInterstitial", location));
        }
    }

    /**
     * Every video close is reported as onVideoFinished followed by onClose, whether or not the
     * video played through.
     */
    @Override
    public void didCloseInterstitial(String location) {
        if (isVideoLocation(location)) {
            ExternalVideoAdListener videoAdListener = getVideoAdListener(location);
            if (videoAdListener != null) {
                videoAdListener.onVideoFinished();
                videoAdListener.onClose();
            }
        } else if (isInterstitialLocation(location)) {
            ExternalFullscreenAdListener fullscreenAdListener = getFullscreenAdListener(location);
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onClose();
            }
        } else {
            AdsLogger.Log(String.format("Ad listener not found for location: [%s]! In didCloseInterstitial", location));
        }
    }

    @Override
    public void didClickInterstitial(String location) {
        if (isVideoLocation(location)) {
            ExternalVideoAdListener videoAdListener = getVideoAdListener(location);
            if (videoAdListener != null) {
                videoAdListener.onClick();
            }
        } else if (isInterstitialLocation(location)) {
            ExternalFullscreenAdListener fullscreenAdListener = getFullscreenAdListener(location);
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onClick();
            }
        } else {
            AdsLogger.Log(String.format("Ad listener not found for location: [%s]! In didClickInterstitial", location));
        }
    }

    /**
     * For video, onShow comes before onVideoStarted.
     */
    @Override
    public void didDisplayInterstitial(String location) {
        if (isVideoLocation(location)) {
            ExternalVideoAdListener videoAdListener = getVideoAdListener(location);
            if (videoAdListener != null) {
                videoAdListener.onShow();
                videoAdListener.onVideoStarted();
            }
        } else if (isInterstitialLocation(location)) {
            ExternalFullscreenAdListener fullscreenAdListener = getFullscreenAdListener(location);
            if (fullscreenAdListener != null) {
                fullscreenAdListener.onShow();
            }
        } else {
            AdsLogger.Log(String.format("Ad listener not found for location: [%s]! In didDisplayInterstitial", location));
        }
    }

    /**
     * Marks the location as fullscreen before storing the listener. ConcurrentHashMap rejects null
     * keys and values, so both arguments must be non-null here.
     */
    public void setFullscreenListener(String location, ExternalFullscreenAdListener fullscreenAdListener) {
        bannerTypesByLocation.put(location, BannerType.FULLSCREEN);
        fullscreenListenersForLocation.put(location, fullscreenAdListener);
    }

    /**
     * Marks the location as video, replacing any earlier fullscreen mark. The same non-null rule
     * as setFullscreenListener applies.
     */
    public void setVideoListener(String location, ExternalVideoAdListener videoAdListener) {
        bannerTypesByLocation.put(location, BannerType.VIDEO);
        videoListenersForLocation.put(location, videoAdListener);
    }

    /**
     * Logs and returns null when no listener is stored, so each caller checks for null before use.
     */
    private ExternalFullscreenAdListener getFullscreenAdListener(String location) {
        ExternalFullscreenAdListener fullscreenAdListener = fullscreenListenersForLocation.get(location);
        if (fullscreenAdListener == null) {
            AdsLogger.Log(String.format("Fullscreen ad listener not found for location: [%s]!", location));
        }
        return fullscreenAdListener;
    }

    private ExternalVideoAdListener getVideoAdListener(String location) {
        ExternalVideoAdListener videoAdListener = videoListenersForLocation.get(location);
        if (videoAdListener == null) {
            AdsLogger.Log(String.format("Video ad listener not found for location: [%s]!", location));
        }
        return videoAdListener;
    }

    /**
     * An unregistered location logs and yields false rather than throwing.
     */
    private boolean isInterstitialLocation(String location) {
        boolean result;
        BannerType bannerType = bannerTypesByLocation.get(location);
        if (bannerType != null) {
            result = bannerType == BannerType.FULLSCREEN;
        } else {
            AdsLogger.Log(String.format("Banner type  not found for location: [%s]!", location));
            result = false;
        }
        return result;
    }

    private boolean isVideoLocation(String location) {

        boolean result;
        BannerType bannerType = bannerTypesByLocation.get(location);
        if (bannerType != null) {
            result = bannerType == BannerType.VIDEO;
        } else {
            AdsLogger.Log(String.format("Banner type  not found for location: [%s]!", location));
            result = false;
        }
        return result;
    }
}
