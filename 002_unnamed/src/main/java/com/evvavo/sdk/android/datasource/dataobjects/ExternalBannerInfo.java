/*
 * Holds one external network's ad type, network id, refresh interval and settings, filled through
 * the setters and the map getter.
 */
package com.evvavo.sdk.android.datasource.dataobjects;

import java.util.HashMap;
import java.util.Map;

/**
 * One external network to try: its id ("admob", "chartboost"...) and the settings it needs.
 */
public class ExternalBannerInfo {
    private String adType;
    private String network;
    private int refreshInterval;
    private final Map<String, Object> networkSettings = new HashMap<String, Object>();

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Returns the map itself, not a copy, so callers fill or change the settings through it; the
     * final field is never null.
     */
    public Map<String, Object> getNetworkSettings() {
        return networkSettings;
    }
}
