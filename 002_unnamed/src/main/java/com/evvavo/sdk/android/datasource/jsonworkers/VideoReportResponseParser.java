/*
 * Passes the answer text and a new VideoReportResponse to RegisterEventResponseParser under
 * request tag VIDEO_REPORT; construction may throw DataStorageException.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.responce.VideoReportResponse;

public class VideoReportResponseParser extends RegisterEventResponseParser<VideoReportResponse> {

    public VideoReportResponseParser(String jSONString) throws DataStorageException {
        super(jSONString, new VideoReportResponse());
    }

    @Override
    protected String getRequestTag() {
        return "VIDEO_REPORT";
    }
}
