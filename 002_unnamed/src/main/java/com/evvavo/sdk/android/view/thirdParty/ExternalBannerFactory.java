/*
 * Builds third-party banner controllers by reflection. Each method maps the network name in
 * ExternalBannerInfo to a fully qualified class name, loads it with Class.forName and calls a
 * constructor with a fixed signature. Any failure is logged and yields null, including an
 * unrecognized network that leaves the class name empty, so callers must handle a null controller.
 * The video method can instead return an existing static instance of one controller class.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.BannerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class ExternalBannerFactory {
    /**
     * Matches the network by a case-sensitive prefix; the target class needs a public (BannerView,
     * ExternalBannerInfo) constructor, since getConstructor finds only public ones.
     */
    public static ExternalBannerController createBannerController(BannerView bannerView, ExternalBannerInfo externalBannerInfo) {
        String bannerControllerPath = "";
        // A null info skips the match, so forName receives an empty name and throws, and null is
        // returned.
        if (externalBannerInfo != null && externalBannerInfo.getNetwork().startsWith("admob")) {
            bannerControllerPath = "com.evvavo.sdk.android.view.thirdParty.AdmobBannerController";
        }

        ExternalBannerController controller = null;
        try {
            Class<?> clazz = Class.forName(bannerControllerPath);
            Constructor<?> constructor = clazz.getConstructor(BannerView.class, ExternalBannerInfo.class);
            controller = (ExternalBannerController) constructor.newInstance(bannerView, externalBannerInfo);
        } catch (Exception e) {
            AdsLogger.error("Can't create external banner controller: " + bannerControllerPath, e);
        }
        return controller;
    }

    public static ExternalFullscreenBannerController createFullScreenBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {
        String controllerPath = "";
        // The first network is matched by a case-sensitive prefix and the second by whole name
        // ignoring case; the target needs a public (Activity, ExternalBannerInfo,
        // BannerConfiguration) constructor.
        if (externalBannerInfo != null && externalBannerInfo.getNetwork().startsWith("admob")) {
            controllerPath = "com.evvavo.sdk.android.view.thirdParty.AdmobFullscreenBannerController";
        } else if (externalBannerInfo != null && externalBannerInfo.getNetwork().equalsIgnoreCase("chartboost")) {
            controllerPath = "com.evvavo.sdk.android.view.thirdParty.chartboost.ChartboostFullscreenBannerController";
        }

        ExternalFullscreenBannerController controller = null;
        try {
            Class<?> clazz = Class.forName(controllerPath);
            Constructor<?> constructor = clazz.getConstructor(Activity.class, ExternalBannerInfo.class, BannerConfiguration.class);
            controller = (ExternalFullscreenBannerController) constructor.newInstance(activity, externalBannerInfo, bannerConfiguration);
        } catch (Exception e) {
            AdsLogger.error("Can't create external fullscreen banner controller: " + controllerPath, e);
        }
        return controller;
    }

    /**
     * externalBannerInfo must be non-null here, since its network is read directly.
     */
    public static ExternalVideoBannerController createVideoBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration bannerConfiguration) {

        String controllerPath = "";
        if (externalBannerInfo.getNetwork().equalsIgnoreCase("applifier")) {
            controllerPath = "com.evvavo.sdk.android.view.thirdParty.ApplifierBannerController";
        } else if (externalBannerInfo.getNetwork().equalsIgnoreCase("vungle")) {
            controllerPath = "com.evvavo.sdk.android.view.thirdParty.VungleBannerController";
        }else if (externalBannerInfo.getNetwork().equalsIgnoreCase("adcolony")) {
            controllerPath = "com.evvavo.sdk.android.view.thirdParty.AdColonyBannerController";
            // For the third network, a non-null public static field named instance is reused after
            // it receives the new info, so the same object is returned across calls. If the field
            // is null or reflection fails, creation falls through to the constructor below.
            try {
                Class<?> clazz = Class.forName(controllerPath);
                Field field = clazz.getField("instance");
                Object tmpController = field.get(null);
                if (tmpController != null) {
                    ((AdColonyBannerController)tmpController).setExternalBannerInfo(externalBannerInfo);
                    return (ExternalVideoBannerController) tmpController;
                }
            } catch (Exception e) {
                AdsLogger.error("Can't create external video banner controller: " + controllerPath, e);
            }
        }


        // Reached for the first two networks, as the fallback for the third, and with an empty
        // class name for unknown networks.
        ExternalVideoBannerController controller = null;
        try {
            Class<?> clazz = Class.forName(controllerPath);
            Constructor<?> constructor = clazz.getConstructor(Activity.class, ExternalBannerInfo.class, BannerConfiguration.class);
            controller = (ExternalVideoBannerController) constructor.newInstance(activity, externalBannerInfo, bannerConfiguration);
        } catch (Exception e) {
            AdsLogger.error("Can't create external video banner controller: " + controllerPath, e);
        }
        return controller;
    }
}
