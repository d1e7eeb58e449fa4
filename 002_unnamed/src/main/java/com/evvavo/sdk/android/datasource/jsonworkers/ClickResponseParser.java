/*
 * Hands the answer text and a fresh ClickResponse to RegisterEventResponseParser and names its
 * request tag CLICK; construction can throw DataStorageException.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.responce.ClickResponse;

public class ClickResponseParser extends RegisterEventResponseParser<ClickResponse> {

    public ClickResponseParser(String jSONString) throws DataStorageException {
        super(jSONString, new ClickResponse());
    }

    @Override
    protected String getRequestTag() {
        return "CLICK";
    }
}
