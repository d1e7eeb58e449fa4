/*
 * Turns a raw server JSON string into a typed response object. The constructor unwraps the string
 * once through JsonEnvelope into jsonObject. parse() then fills the common status and session
 * fields and takes one of three paths: record error details and log, log an empty result, or hand
 * the body to the subclass's parseResponse. Subclasses supply the log tag and body parsing, and
 * they work on the shared jsonObject and response fields. JSON failures become
 * DataStorageException with the raw text appended.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.JsonEnvelope;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Abstract class app parsers for servers responses
*
*/
public abstract class AbstractResponseParser<T extends BaseResponse> {
    protected final String responseStr;
    protected T response;
    protected final JSONObject jsonObject;

    protected AbstractResponseParser(String jSONString, T response) throws DataStorageException {
        this.responseStr = jSONString;
        this.response = response;
        try {
            jsonObject = new JsonEnvelope(jSONString).getJsonObject();
        } catch (JSONException e) {
            // The raw JSON is appended to the message so that a failed parse can be diagnosed from
            // the exception alone.
            throw new DataStorageException(e.getMessage() + "json: " + responseStr, e);
        }
    }

    protected abstract String getRequestTag();

    protected abstract void parseResponse() throws DataStorageException;

    protected void parseCommonFields(String jSONString) throws DataStorageException {
        try {
            // getString throws when responseStatus is absent, so a response without a status fails
            // here as DataStorageException.
            response.responseStatus = jsonObject.getString("responseStatus");

            if (jsonObject.has("retryGet")) {
                response.retryGet = jsonObject.getBoolean("retryGet");
            }

            // Both keys must be present; a sessionToken without sessionTTL is ignored and the
            // previous values are left unchanged.
            if (jsonObject.has("sessionToken") && jsonObject.has("sessionTTL")) {
                response.sessionToken = jsonObject.getString("sessionToken");
                response.sessionTTL = jsonObject.getInt("sessionTTL");
            }
        } catch (JSONException e) {
            throw new DataStorageException(e.getMessage() + "json: " + jSONString, e);
        }
    }

    protected void logError() {
        AdsLogger.Log(String.format("%s responseStatus:%s:%d (%s)", getRequestTag(), response.responseStatus, response.errorCode, response.message));
    }

    protected void logEmpty() {
        AdsLogger.Log(String.format("%s responseStatus:%s", getRequestTag(), response.responseStatus));
    }

    public final T parse() throws DataStorageException {
        // Common fields go first so that response already holds responseStatus when isError and
        // isEmpty are consulted below.
        parseCommonFields(responseStr);

        if (response.isError()) {
            // The opt getters never throw here: a missing message becomes "" and a missing
            // errorCode becomes -1.
            response.message = jsonObject.optString("message", "");
            response.errorCode = jsonObject.optInt("errorCode", -1);
            logError();
        } else if (response.isEmpty()) {
            logEmpty();
        } else {
            parseResponse();
        }

        return response;
    }
}
