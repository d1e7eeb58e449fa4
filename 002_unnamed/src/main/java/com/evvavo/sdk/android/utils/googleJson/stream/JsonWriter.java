package com.evvavo.sdk.android.utils.googleJson.stream;

import java.io.Writer;

/**
 * The SDK's JSON stream writer is gson's.
 */
public class JsonWriter extends com.google.gson.stream.JsonWriter {

    public JsonWriter(Writer out) {
        super(out);
    }
}
