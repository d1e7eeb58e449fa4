package app.config;

/**
 * Waits for the answer of a service request. ServiceManager.register tells it whether the request
 * may go out: onRequestAccepted, or onRequestRejected when the service is down or a listener of
 * the same class still waits; lost is true when the request had gone out and the connection
 * closed before its answer came.
 */
public interface ServiceListener {
    void onRequestAccepted(Class listenerClass);

    void onRequestRejected(Class listenerClass, boolean lost);
}
