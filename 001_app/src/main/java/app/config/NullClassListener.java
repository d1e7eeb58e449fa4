/*
 * ServiceListener that keeps a RequestSink owner but ignores both callbacks: accepted requests and
 * rejected ones, timed out or not.
 */
package app.config;

final class NullClassListener implements ServiceListener {

    private final RequestSink owner;

    NullClassListener(RequestSink owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestAccepted(Class c) {
    }

    @Override
    public final void onRequestRejected(Class c, boolean timeOut) {
    }
}
