package app.config;

/**
 * Hands out the one connection to the game server and its address: the "server" setting
 * (host:port) from a system property or the MIDlet's JAD, else AppConfig's serverHost and
 * serverPort.
 */
public final class ConnectionManager {

    private static final Connection connection = new Connection();

    public static Connection getConnection() {
        return connection;
    }

    /** Read at each attempt to connect. */
    static String getAddress() {
        String address = System.getProperty(GameConfig.SERVER_KEY);
        if (address == null && Log2.midlet != null) {
            address = Log2.midlet.getAppProperty(GameConfig.SERVER_KEY);
        }
        return address != null ? address : AppConfig.serverHost + ":" + AppConfig.serverPort;
    }
}
