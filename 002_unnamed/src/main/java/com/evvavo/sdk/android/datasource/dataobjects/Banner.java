/*
 * Wraps a BannerData holder and reads and writes its HTML, ad type, VAST content, refresh interval
 * and size fields directly through accessors. getData recreates the holder on demand, so every
 * accessor works on a non-null holder even after setData(null).
 */
package com.evvavo.sdk.android.datasource.dataobjects;

import com.evvavo.sdk.android.datasource.data.BannerData;

public class Banner extends BaseDataObject {

    /**
     * Filled with defaults at construction; setData replaces the whole reference rather than
     * copying fields into it.
     */
    private BannerData data = new BannerData();

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public void setId(long id) {

    }

    @Override
    public long getServerId() {
        return 0;
    }

    @Override
    public void setServerId(long ServerId) {

    }

    @Override
    public long getParentId() {
        return 0;
    }

    @Override
    public void setParentId(long ParentId) {

    }
    
    public String getHtml() {
        return getData().html;
    }

    public void setHtml(String html) {
        getData().html = html;
    }
    
    public String getAdType() {
        return getData().adType;
    }
    
    public void setAdType(String adType) {
        getData().adType = adType;
    }

    /**
     * Read-only here: the VAST content reaches this object only through a holder passed to
     * setData.
     */
    public String getVASTBanner(){
        return getData().vastBanner;
    }

    public int getRefreshInterval() {
        return getData().refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        getData().refreshInterval = refreshInterval;
    }

    public int getWidth() {
        return getData().width;
    }

    public void setWidth(int width) {
        getData().width = width;
    }

    public int getHeight() {
        return getData().height;
    }

    public void setHeight(int height) {
        getData().height = height;
    }
    
    @Override
    public BannerData getData() {
        // Without this, setData(null) followed by getHtml would throw; instead the call reads a
        // fresh holder with default values.
        if (data == null) {
            data = new BannerData();
        }
        return data;
    }

    public void setData(BannerData data) {
        // Stores the given reference, so later changes made through that same BannerData object
        // are visible through this Banner.
        this.data = data;
    }

}
