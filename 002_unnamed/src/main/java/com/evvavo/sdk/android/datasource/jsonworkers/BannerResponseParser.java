/*
 * Reads the body of a get-banner response after the base class has handled its common fields. It
 * takes the token, then turns an optional externalAdRequests array into ExternalBannerInfo
 * entries, then turns an optional "ad" object into a Banner. A VIDEO ad without VAST content also
 * gets a VideoBannerInfo, and its html is replaced by videoUrl. showInterval comes first from the
 * first external request's delayInterval and is then overridden by the ad's own delayInterval.
 * Each branch writes its own log line, and JSONException is rethrown as DataStorageException with
 * the raw string.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.datasource.dataobjects.VideoBannerInfo;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class app parsing JSON from StandardBanner request
 *
 */
public class BannerResponseParser extends AbstractResponseParser<BannerResponse> {
    private static final String TAG_GET_BANNER = "GET_BANNER";

    public BannerResponseParser(String jSONString) throws DataStorageException {
        // Each parser builds its own fresh BannerResponse, so one instance serves exactly one
        // response string.
        super(jSONString, new BannerResponse());
    }

    @Override
    protected String getRequestTag() {
        return TAG_GET_BANNER;
    }

    @Override
    protected void parseResponse() throws DataStorageException {
        try {
            // optString leaves token as "" when the key is missing.
            response.token = jsonObject.optString("token");
            if (jsonObject.has("externalAdRequests")) {
                JSONArray externalAdRequests = jsonObject.optJSONArray("externalAdRequests");
                //External Banner Info parse
                List<ExternalBannerInfo> externalBannerInfoTemp = new ArrayList<ExternalBannerInfo>(externalAdRequests.length());
                for (int i = 0; i < externalAdRequests.length(); i++) {
                    externalBannerInfoTemp.add(BannerJsonWorker.loadExternalBanner(externalAdRequests.optJSONObject(i)));
                }
                // The list is copied into an array of exactly its size, keeping the request order;
                // an empty JSON array yields an empty array.
                response.externalBannerInfo = externalBannerInfoTemp.toArray(new ExternalBannerInfo[externalBannerInfoTemp.size()]);
                // The delay interval is taken from the first external request, if present
                if (!externalAdRequests.isNull(0) && externalAdRequests.getJSONObject(0).has("delayInterval"))
                    response.showInterval = externalAdRequests.getJSONObject(0).getInt("delayInterval");
                for (ExternalBannerInfo anExternalBannerInfo : response.externalBannerInfo)
                    logExternalBannerResponse(anExternalBannerInfo);
            }
            if (jsonObject.has("ad")) {
                //Getting banner
                JSONObject bannerJS = jsonObject.getJSONObject("ad");
                response.banner = BannerJsonWorker.loadBanner(bannerJS);

                // This overrides any external delay: first request delayInterval 10 and ad
                // delayInterval 30 give showInterval 30.
                if (bannerJS.has("delayInterval"))
                    response.showInterval = bannerJS.getInt("delayInterval");

                // Comparing from the constant side also handles a null ad type without throwing.
                if ("VIDEO".equals(response.banner.getAdType())) {
                    // loadBanner leaves vastBanner unset when there is no "vast" key, so only
                    // non-VAST video ads take this path. VAST video ads are neither extended nor
                    // logged here.
                    if (response.banner.getVASTBanner() == null) {
                        response.videoBannerInfo = new VideoBannerInfo();
                        response.videoBannerInfo = BannerJsonWorker.loadVideoBanner(bannerJS);
                        // getString throws when videoUrl is missing. It also replaces whatever
                        // html loadBanner chose, even html taken from the "html" key.
                        response.banner.setHtml(bannerJS.getString("videoUrl"));
                        logVideoBannerResponse(response.videoBannerInfo);
                    }
                } else {
                    // Only non-video ads produce the standard-banner log line.
                    logGetBannerResponse();
                }
            }
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + responseStr, e);
        }
    }

    // JSON log with video banner
    private void logVideoBannerResponse(VideoBannerInfo videoBannerInfo){
        AdsLogger.Log(String.format("%s responseStatus: %s adType:%s, HTML:%s, htmlCode:%s",
                        TAG_GET_BANNER,
                        response.responseStatus,
                        videoBannerInfo.getAdType(),
                        response.banner.getHtml(),
                        videoBannerInfo.getHtmlCode()
                )
        );
    }
    // JSON Log with external banner
    private void logExternalBannerResponse(ExternalBannerInfo externalBannersInfo){
        AdsLogger.Log(String.format("%s responseStatus: %s adType:%s, network:%s, networkSettings:%s",
                TAG_GET_BANNER,
                response.responseStatus,
                externalBannersInfo.getAdType(),
                externalBannersInfo.getNetwork(),
                externalBannersInfo.getNetworkSettings().toString()));
    }
    // JSON Log with standard banner
    private void logGetBannerResponse(){
        // The %d slots match the int getters; refreshInterval, width and height print 0 when the
        // JSON lacked them.
        AdsLogger.Log(String.format("%s responseStatus: %s adType:%s, refreshInterval:%d, width:%d, height:%d, html:%s, token:%s, sessionToken:%s",
                TAG_GET_BANNER,
                response.responseStatus,
                response.banner.getAdType(),
                response.banner.getRefreshInterval(),
                response.banner.getWidth(),
                response.banner.getHeight(),
                response.banner.getHtml(),
                response.token,
                response.sessionToken));
    }
}
