package app.config;

/** The answer of the update service. */
public interface UpdateResponseListener {
    /** type 2: the update is required; 1: one is offered; other: none. */
    void onUpdateAvailable(int type, String description, String version, String changelog, String url);
}
