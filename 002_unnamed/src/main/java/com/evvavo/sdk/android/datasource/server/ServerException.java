package com.evvavo.sdk.android.datasource.server;

/**
 * A request that could not be built or sent. Unchecked: NetworkUtils throws it from methods that
 * declare nothing.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerException(String message) {
        super(message);
    }
}
