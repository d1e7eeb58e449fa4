package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.DataStorageException;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;

/**
 * Parser JSON after register event (only the common fields are read)
 *
 */
public abstract class RegisterEventResponseParser<T extends BaseResponse> extends AbstractResponseParser<T> {

    protected RegisterEventResponseParser(String eventResponse, T response) throws DataStorageException {
        super(eventResponse, response);
    }

    /**
     * Nothing beyond the common fields is read. Status, retryGet, session fields and the error
     * message or code all come from the base parse().
     */
    @Override
    protected void parseResponse() {
    }
}
