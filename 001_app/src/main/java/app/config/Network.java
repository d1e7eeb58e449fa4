package app.config;

/**
 * The game's requests to the server that belong to no single service.
 */
public final class Network {

    /**
     * Starts the thread that hands the server's answers to the game. The connection opens when
     * work first waits for it in ConnectionGate.
     */
    public static void init() {
        ConnectionManager.getConnection().start();
    }
}
