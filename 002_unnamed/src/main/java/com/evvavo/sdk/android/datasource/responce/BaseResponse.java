package com.evvavo.sdk.android.datasource.responce;

/**
 * The fields every server answer shares. responseStatus is "OK", "EMPTY" (no ad to serve) or
 * "ERROR"; each answer carries the session token and its life in minutes.
 */
public class BaseResponse {
    public String responseStatus;
    public String message;
    public String sessionToken;
    public int sessionTTL;
    public boolean retryGet;
    public int errorCode;
    /**
     * Seconds to wait before a loaded fullscreen banner is shown.
     */
    public int showInterval;

    public boolean isOk() {
        return "OK".equals(responseStatus);
    }

    public boolean isError() {
        return "ERROR".equals(responseStatus);
    }

    public boolean isEmpty() {
        return "EMPTY".equals(responseStatus);
    }
}
