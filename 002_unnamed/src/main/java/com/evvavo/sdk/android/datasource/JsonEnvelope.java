/*
 * Parses one answer's text into a JSONObject at construction, so malformed text fails there with
 * JSONException.
 */
package com.evvavo.sdk.android.datasource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON object one server answer carries.
 */
public class JsonEnvelope {
    private final JSONObject jsonObject;

    public JsonEnvelope(String json) throws JSONException {
        jsonObject = new JSONObject(json);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
