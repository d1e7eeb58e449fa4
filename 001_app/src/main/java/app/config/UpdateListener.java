package app.config;

/** Asked to fetch fresh data, as when the user scrolls to the end of a list. */
public interface UpdateListener {
    void pollUpdate();
}
