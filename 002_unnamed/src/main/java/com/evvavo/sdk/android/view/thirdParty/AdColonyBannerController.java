/*
 * Wraps the AdColony SDK as a video ad source for the SDK's video banner flow. loadBanner
 * configures AdColony once per controller for the zone in the network settings and registers this
 * object for availability and V4VC callbacks. Results then arrive through
 * onAdColonyAdAvailabilityChange or, on later loads, from the stored availability flag and the
 * zone status. showBanner plays a V4VC ad or a plain video ad depending on the zone, and start and
 * finish callbacks go to the listener saved by loadBanner. The static instance holds the first
 * controller built, while the handler, listener and shouldNotify come from the inherited base
 * class.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;

public class AdColonyBannerController extends ExternalVideoBannerController implements AdColonyAdAvailabilityListener,
        AdColonyAdListener, AdColonyV4VCListener {
    /**
     * Set by the first constructor call; while it is non-null, later constructors skip all
     * initialization.
     */
    public static AdColonyBannerController instance;
    AdColonyVideoAd videoAd;
    AdColonyV4VCAd v4VCAd;
    /**
     * Set only after AdColony.configure and both listener registrations succeed; once true, later
     * loadBanner calls skip configuration.
     */
    boolean configured;
    /**
     * Last availability reported by AdColony, for whichever zone sent it, because the callback
     * ignores its zone id.
     */
    boolean adAvailable;

    private Activity activity;

    /**
     * Only a constructor running while instance is null stores the activity and banner info,
     * creates the shared handler if absent and registers itself; later controllers get none of
     * this, so their banner info has to come through setExternalBannerInfo.
     */
    public AdColonyBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration configuration) {
        if (instance == null) {
            this.activity = activity;
            this.externalBannerInfo = externalBannerInfo;
            if (handler == null) {
                handler = new Handler();
            }
            instance = this;
        }
    }

    public void setExternalBannerInfo(ExternalBannerInfo externalBannerInfo) {
        this.externalBannerInfo = externalBannerInfo;
    }

    @Override
    public void showBanner() {
        // A zone AdColony reports as V4VC gets an AdColonyV4VCAd and any other zone a plain video
        // ad; if the ad is not ready, nothing is shown and the listener is not called.
        String zoneId = (String) externalBannerInfo.getNetworkSettings().get("zoneid");
        if (AdColony.isZoneV4VC(zoneId)) {
            v4VCAd = new AdColonyV4VCAd(zoneId).withListener(this);
            if (v4VCAd.isReady()) {
                v4VCAd.show();
            }
        } else {
            videoAd = new AdColonyVideoAd(zoneId).withListener(this);
            if (videoAd.isReady()) {
                videoAd.show();
            }
        }
    }

    @Override
    public void loadBanner(ExternalVideoAdListener adListener) {
        this.adListener = adListener;
        String zoneId = (String) externalBannerInfo.getNetworkSettings().get("zoneid");
        String appId = (String) externalBannerInfo.getNetworkSettings().get("appid");
        // Lets onAdColonyAdAvailabilityChange forward its results to this listener.
        shouldNotify = true;
        // Configuration runs only on the first load and only while AdColony reports the zone as
        // unknown; a configured controller, or a zone AdColony already knows, takes the
        // stored-result branch below.
        if (!configured && isUnknownStatusZone(zoneId)) {
            try {
                String applicationVersion = getPackageVersion();

                // The options string carries the app version, for example version:1.0,store:google
                // when the package has no version name.
                AdColony.configure(
                        activity,
                        "version:" + applicationVersion + ",store:google",
                        appId,
                        zoneId);
                AdColony.addAdAvailabilityListener(this);
                AdColony.addV4VCListener(this);
                configured = true;
                // Checked again after configure: only a zone that is still unknown triggers
                // postDelayFailedToReceived, while a known zone is left to the availability
                // callback.
                if (isUnknownStatusZone(zoneId)) {
                    postDelayFailedToReceived();
                }
            } catch (Exception e) {
                // A configuration error goes straight to the listener rather than through the
                // posted helpers, and configured stays false, so the next load tries again.
                AdsLogger.error("AdColony Banner Controller initialization error: ", e);
                this.adListener.onFailedToReceiveAd();
            }
        } else {
            // Repeat loads answer from state: received only when the last availability was true
            // and the zone is loading or active, failure otherwise.
            if (adAvailable && isValidStatusZone(zoneId)) {
                if (this.adListener != null) {
                    postReceivedAd();
                }
            } else {
                if (this.adListener != null) {
                    postFailedToReceived();
                    AdsLogger.Log("AdColony banner: nothing to show");
                }
            }
        }
    }

    /**
     * Falls back to "1.0" when the package cannot be found or has no version name.
     */
    public String getPackageVersion() {
        String version = "1.0";
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    activity.getPackageName(), 0);
            if (info != null && info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdsLogger.error("AdColony Banner Controller initialization error: ", e);
        }
        return version;
    }

    private boolean isUnknownStatusZone(String zoneId) {
        String status = AdColony.statusForZone(zoneId);
        Log.d("statusForZone AdColony ", status);
        return "unknown".equals(status);
    }

    /**
     * Stores the availability for later loads, then, only while shouldNotify is set, turns the
     * change into a received or failed result.
     */
    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
        adAvailable = available;
        if (shouldNotify) {
            if (available) {
                postReceivedAd();
            } else {
                postFailedToReceived();
            }
        }
    }

    /**
     * The three checks are independent: a shown ad reports the video finished, a no-fill or
     * unshown ad posts a failure, and onClose is called after every attempt while a listener is
     * set.
     */
    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        if (ad.shown() && adListener != null) {
            adListener.onVideoFinished();
        }
        if ((ad.noFill() || ad.notShown()) && adListener != null) {
            postFailedToReceived();
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * A start is reported as onShow followed by onVideoStarted.
     */
    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        if (adListener != null) {
            adListener.onShow();
            adListener.onVideoStarted();
        }
    }

    /**
     * The reward is only logged; nothing reaches the listener.
     */
    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward adColonyV4VCReward) {
        if (adColonyV4VCReward.success()) {
            AdsLogger.Log("AdColony V4VCR banner: success");
        }
        AdsLogger.Log("AdColony V4VCR banner name: " + adColonyV4VCReward.name());
        AdsLogger.Log("AdColony V4VCR banner: reward");
    }

    /**
     * Only the loading and active statuses count; loadBanner uses this to decide whether a stored
     * availability can be reported as received.
     */
    boolean isValidStatusZone(String zoneId) {
        String status = AdColony.statusForZone(zoneId);
        Log.d("statusForZone AdColony ", status);
        return "loading".equals(status) || "active".equals(status);
    }
}
