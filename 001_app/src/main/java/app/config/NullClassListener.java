package app.config;

/**
 * A handler whose start and reject callbacks do nothing, so both events are ignored.
 */
final class NullClassListener implements RequestHandler {

    private final RequestSink owner;

    NullClassListener(RequestSink owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestStarted(Class c) {
    }

    @Override
    public final void onRequestRejected(Class c, boolean timeOut) {
    }
}
