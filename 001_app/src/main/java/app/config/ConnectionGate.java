package app.config;

import java.util.Vector;

import m.UpdateCheckListener;
import m.AuthResultListener;

/**
 * Lets work that needs the game server wait for it: enqueue keeps an Action until the connection
 * is open, or, when it needs a signed-in user, until the login is done. Each time the connection
 * opens, the gate signs the user in again (the saved session, else the saved login and
 * password), after the update check on the first one; when that cannot be done it opens the
 * sign-in window.
 */
public final class ConnectionGate implements UpdateCheckListener, AuthResultListener {

    static final ConnectionGate gate = new ConnectionGate();
    private static final Vector waitingForConnection = new Vector();
    private static final Vector waitingForLogin = new Vector();
    private static boolean updateChecked;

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

    /** Called on the event thread when the connection has opened. */
    static void onConnected() {
        if (updateChecked) {
            AuthenticationManager.requestAuth(gate);
        } else {
            UpdateManager.requestUpdate(gate);
        }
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
        Object[] ready;
        synchronized (waiting) {
            ready = new Object[waiting.size()];
            waiting.copyInto(ready);
            waiting.removeAllElements();
        }
        for (int i = 0; i < ready.length; i++) {
            ((Action) ready[i]).execute();
        }
    }

    /** The update check is over and the game goes on: sign in. */
    public void onResult(boolean goOn) {
        updateChecked = true;
        AuthenticationManager.requestAuth(this);
    }

    public void onAuthenticated() {
        release();
    }

    /** A retry signs in again with what is saved; else, or with nothing saved, the user is asked. */
    public void onAuthFailed(boolean retry) {
        if (retry && AuthenticationManager.hasCredentials()) {
            AuthenticationManager.requestAuth(this);
        } else {
            LoginWindow.open();
        }
    }

    public void onRequestAccepted(Class listenerClass) {
    }

    public void onRequestRejected(Class listenerClass, boolean lost) {
    }
}
