/*
 * Builds each endpoint by appending a fixed /v1 path to Ads.getServer() on every call, so a
 * changed server applies to the next request. A null server would give "null/v1/banner".
 */
package com.evvavo.sdk.android.datasource.server;

import com.evvavo.sdk.android.Ads;

/**
 * The API's addresses, under the server that Ads.init(String) sets.
 */
public class NetworkConfig {

    public static String getGetBanner() {
        return Ads.getServer() + "/v1/banner";
    }

    public static String getImpression() {
        return Ads.getServer() + "/v1/impression";
    }

    public static String getClick() {
        return Ads.getServer() + "/v1/click";
    }

    public static String getExternalReport() {
        return Ads.getServer() + "/v1/external-report";
    }

    public static String getVideoReport() {
        return Ads.getServer() + "/v1/video-report";
    }
}
