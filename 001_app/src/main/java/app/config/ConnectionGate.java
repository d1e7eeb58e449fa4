package app.config;

import java.util.Vector;

/**
 * Lets work that needs the game server wait for it: enqueue keeps an Action until the connection
 * is open, or, when it needs a signed-in user, until the login is done.
 */
public final class ConnectionGate {

    private static final Vector waitingForConnection = new Vector();
    private static final Vector waitingForLogin = new Vector();

    public static boolean isConnected() {
        return Connection.isOnline();
    }

    /** Drops the connection; it is opened again on the next enqueue or after a pause. */
    public static void disconnect() {
        ConnectionManager.getConnection().close();
    }

    public static void enqueue(Action action, boolean needsLogin) {
        (needsLogin ? waitingForLogin : waitingForConnection).addElement(action);
        ConnectionManager.getConnection().open();
        release();
    }

    static void onConnected() {
        release();
    }

    /** Runs the waiting actions that may run now, oldest first. */
    static void release() {
        if (isConnected()) {
            run(waitingForConnection);
            if (CurrentUser.isLoggedIn()) {
                run(waitingForLogin);
            }
        }
    }

    private static void run(Vector waiting) {
        Vector ready;
        synchronized (waiting) {
            ready = (Vector) waiting.clone();
            waiting.removeAllElements();
        }
        for (int i = 0; i < ready.size(); i++) {
            ((Action) ready.elementAt(i)).execute();
        }
    }
}
