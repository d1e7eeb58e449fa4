/*
 * Passes the answer text and a new ImpressionResponse to RegisterEventResponseParser under request
 * tag IMPRESSION; construction may throw DataStorageException.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.responce.ImpressionResponse;

public class ImpressionResponseParser extends RegisterEventResponseParser<ImpressionResponse> {

    public ImpressionResponseParser(String jSONString) throws DataStorageException {
        super(jSONString, new ImpressionResponse());
    }

    @Override
    protected String getRequestTag() {
        return "IMPRESSION";
    }
}
