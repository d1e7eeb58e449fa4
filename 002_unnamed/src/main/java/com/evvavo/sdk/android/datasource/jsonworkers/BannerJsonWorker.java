/*
 * Static helpers that build Banner, ExternalBannerInfo and VideoBannerInfo objects from JSON
 * objects found in a banner response. Fields are read with opt getters, so a missing key gives ""
 * for strings and 0 for ints instead of an exception.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.data.BannerData;
import com.evvavo.sdk.android.datasource.dataobjects.Banner;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.datasource.dataobjects.VideoBannerInfo;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Class for parsing JSON with banner data
 *
 */
public class BannerJsonWorker {

    public static Banner loadBanner(JSONObject bannerJS){
        BannerData bannerData = new BannerData();
        bannerData.adType = bannerJS.optString("adType");
        // With a "vast" key, only adType and vastBanner are set; size, refresh interval and html
        // keep the BannerData defaults.
        if (bannerJS.has("vast")) {
            bannerData.vastBanner = bannerJS.optString("vast");
        } else {
            // Each missing or non-numeric value yields 0.
            bannerData.refreshInterval = bannerJS.optInt("refreshInterval");
            bannerData.width = bannerJS.optInt("width");
            bannerData.height = bannerJS.optInt("height");
            // A video URL takes precedence over HTML content
            if(!bannerJS.optString("videoUrl").isEmpty()){
                // Example: {"videoUrl":"v.mp4","html":"<div/>"} gives html "v.mp4". If both values
                // are empty, html keeps its default.
                bannerData.html = bannerJS.optString("videoUrl");
            } else if(!bannerJS.optString("html").isEmpty()) {
                bannerData.html = bannerJS.optString("html");
            }
        }
        Banner b = new Banner();
        b.setData(bannerData);
        return b;
    }
    // Reading ExternalBanner Info
    public static ExternalBannerInfo loadExternalBanner(JSONObject externalBannerInfoJS){
        ExternalBannerInfo externalBannerInfo = new ExternalBannerInfo();
        externalBannerInfo.setAdType(externalBannerInfoJS.optString("adType"));
        externalBannerInfo.setNetwork(externalBannerInfoJS.optString("adNetworkId"));
        externalBannerInfo.setRefreshInterval(externalBannerInfoJS.optInt("refreshInterval"));
        // optJSONObject returns null when the key is missing or does not hold an object, so the
        // settings map is then left as it was.
        JSONObject networkSettingsJS = externalBannerInfoJS.optJSONObject("adNetworkSettings");
        if (networkSettingsJS != null) {
            Iterator<?> keysIter = networkSettingsJS.keys();
            while (keysIter.hasNext()) {
                // The order follows keys(), which org.json does not guarantee; later duplicates
                // would overwrite earlier ones in the map.
                String key = (String)keysIter.next();
                // optString turns non-string values into text, for example the number 5 becomes
                // "5".
                externalBannerInfo.getNetworkSettings().put(key, networkSettingsJS.optString(key));
            }
        }
        return externalBannerInfo;
    }

    public static VideoBannerInfo loadVideoBanner(JSONObject VideoBannerInfoJS){
        VideoBannerInfo videoBannerInfo = new VideoBannerInfo();
        try {
            videoBannerInfo.setAdType(VideoBannerInfoJS.optString("adType"));
            videoBannerInfo.setHtmlCode(VideoBannerInfoJS.optString("html"));
        } catch (Exception e){
            AdsLogger.Log("JSON parser throw exception");
        }
        return videoBannerInfo;
    }
}
