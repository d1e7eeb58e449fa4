package com.evvavo.sdk.android.datasource.data;

/**
 * One banner's fields as the server sends them. For a direct-deal video, html holds the video URL.
 */
public class BannerData {
    public String html = "";
    public String adType;
    public String vastBanner;
    public int refreshInterval;
    public int width;
    public int height;
}
