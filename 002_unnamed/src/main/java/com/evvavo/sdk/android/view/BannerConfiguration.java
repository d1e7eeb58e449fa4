/*
 * Holds the request settings for one banner: fixed device info built once from the Context,
 * dynamic device info refreshed by update, placement fields set by the caller, and the ad token,
 * session token and retry flag written back from server replies. The handler reads it to build
 * each request and updates it after each reply.
 */
package com.evvavo.sdk.android.view;

import android.content.Context;

import com.evvavo.sdk.android.datasource.SessionTokenElement;
import com.evvavo.sdk.android.device.DeviceInfo;
import com.evvavo.sdk.android.device.DeviceInfoBuilder;
import com.evvavo.sdk.android.device.DynamicDeviceInfo;

public class BannerConfiguration {
    private DeviceInfo deviceInfo;
    private DynamicDeviceInfo dynamicDeviceInfo;
    private String eventName = "";
    private String bannerId;
    private BannerSize bannerSize;
    private BannerType bannerType;
    private String token;
    private SessionTokenElement sessionTokenElement;
    private boolean retryGet;

    /**
     * dynamicDeviceInfo stays null until update is called for the first time.
     */
    public BannerConfiguration(Context context) {
        deviceInfo = DeviceInfoBuilder.build(context);
    }

    /**
     * The copy takes the device info, the placement fields and the ad token, but it starts with no
     * session token and with retryGet false.
     */
    public BannerConfiguration(BannerConfiguration bannerConfiguration) {
        deviceInfo = new DeviceInfo(bannerConfiguration.deviceInfo);
        dynamicDeviceInfo = new DynamicDeviceInfo(bannerConfiguration.dynamicDeviceInfo);
        bannerId = bannerConfiguration.bannerId;
        bannerSize = bannerConfiguration.bannerSize;
        bannerType = bannerConfiguration.bannerType;
        eventName = bannerConfiguration.eventName;
        token = bannerConfiguration.token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DynamicDeviceInfo getDynamicDeviceInfo() {
        return dynamicDeviceInfo;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * eventName starts as an empty string and null is rejected, so getEventName never returns
     * null.
     */
    public void setEventName(String eventName) {
        if (eventName == null) {
            throw new IllegalArgumentException("Parameter eventName can't be null");
        }
        this.eventName = eventName;
    }

    /**
     * Each call rebuilds the snapshot and replaces the previous one.
     */
    public void update(Context context) {
        dynamicDeviceInfo = DeviceInfoBuilder.buildDynamic(context);
    }

    /**
     * The first call creates the element; later calls overwrite its token and TTL in place.
     */
    public void setSessionToken(String token, int ttl) {
        if (sessionTokenElement == null) {
            sessionTokenElement = new SessionTokenElement(token, ttl);
        } else {
            sessionTokenElement.setToken(token);
            sessionTokenElement.setTTL(ttl);
        }
    }

    /**
     * Returns null until setSessionToken has been called at least once.
     */
    public String getSessionToken() {
        return sessionTokenElement != null ? sessionTokenElement.getSessionToken() : null;
    }

    public boolean isRetryGet() {
        return retryGet;
    }

    public void setRetryGet(boolean retryGet) {
        this.retryGet = retryGet;
    }
}
