package app.config;

/** Told when the network a window waited for is ready. */
public interface NetworkCallback {
    void onReady();
}
