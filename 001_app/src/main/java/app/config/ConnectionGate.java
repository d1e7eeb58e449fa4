package app.config;

import java.util.Vector;

/**
 * Holds work that needs the server connection (with a signed-in user when asked) until it is
 * there.
 */
final class ConnectionGate {

    private static final Vector pending = new Vector();
    private static boolean connected;

    static boolean isConnected() {
        return connected;
    }

    static void disconnect() {
        connected = false;
    }

    /** task runs once the connection (and, with login, the sign-in) is made. */
    static void enqueue(Action task, boolean login) {
        pending.addElement(task);
    }
}
