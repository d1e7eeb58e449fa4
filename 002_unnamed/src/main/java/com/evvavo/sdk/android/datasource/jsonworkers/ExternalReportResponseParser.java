/*
 * Gives RegisterEventResponseParser the answer text and a new ExternalReportResponse, with request
 * tag EXTERNAL_REPORT; unreadable text makes construction throw DataStorageException.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.responce.ExternalReportResponse;

public class ExternalReportResponseParser extends RegisterEventResponseParser<ExternalReportResponse> {

    public ExternalReportResponseParser(String jSONString) throws DataStorageException {
        super(jSONString, new ExternalReportResponse());
    }

    @Override
    protected String getRequestTag() {
        return "EXTERNAL_REPORT";
    }
}
