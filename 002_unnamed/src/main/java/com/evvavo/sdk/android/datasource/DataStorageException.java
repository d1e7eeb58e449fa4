package com.evvavo.sdk.android.datasource;

/**
 * A server answer that can't be read: malformed JSON or a missing required field.
 */
public class DataStorageException extends Exception {

    public DataStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
