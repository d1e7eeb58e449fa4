package app.config;

/** The game's network side. */
final class Network {

    /** The server as host:port: the JAD's or a system property "server", else AppConfig's. */
    static String server;

    static void init() {
        server = System.getProperty(GameConfig.SERVER_KEY);
        if (server == null && Log2.midlet != null) {
            server = Log2.midlet.getAppProperty(GameConfig.SERVER_KEY);
        }
        if (server == null) {
            server = AppConfig.serverHost + ":" + AppConfig.serverPort;
        }
        Log2.getLogger().info("server " + server);
    }
}
