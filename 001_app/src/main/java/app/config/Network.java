package app.config;

/**
 * The game's requests to the server that belong to no single service.
 */
public final class Network {

    /** Starts connecting to the game server. */
    public static void init() {
        ConnectionManager.getConnection().open();
    }
}
