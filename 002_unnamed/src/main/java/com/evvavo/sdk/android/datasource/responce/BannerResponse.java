package com.evvavo.sdk.android.datasource.responce;

import com.evvavo.sdk.android.datasource.dataobjects.Banner;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.datasource.dataobjects.VideoBannerInfo;

/**
 * A banner answer: either an own banner or the external networks to try, in order.
 */
public class BannerResponse extends BaseResponse {
    public String token;
    public ExternalBannerInfo[] externalBannerInfo;
    public Banner banner;
    public VideoBannerInfo videoBannerInfo;

    public boolean isEvvaVoBanner() {
        return banner != null;
    }

    public boolean isExternalBanner() {
        return externalBannerInfo != null && externalBannerInfo.length > 0;
    }
}
