package app.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One service of the game server: its protocol, whether it is up, and the listeners that wait for
 * its answers, one per listener class. A service is up while the connection is open and, when it
 * answers only a signed-in user, while the user is logged in. Rejections, answers and state
 * changes reach the listeners on the connection's event thread, in order.
 */
public abstract class ServiceManager {

    final int serviceId;
    private final boolean loginRequired;
    public final Protocol protocol;
    /** True once the service has been up. */
    boolean initialized;
    private boolean up;
    private final Hashtable listeners = new Hashtable();
    /** Requests accepted while the service was down; they go out when it comes up. */
    private final Vector held = new Vector();

    protected ServiceManager(int serviceId, boolean loginRequired) {
        this.serviceId = serviceId;
        this.loginRequired = loginRequired;
        protocol = createProtocol();
        protocol.service = this;
        protocol.channel.addService(this);
        up = Connection.isOnline() && (!loginRequired || CurrentUser.isLoggedIn());
        initialized = up;
    }

    protected abstract Protocol createProtocol();

    /** A singleton service keeps one listener for all its requests: a new one replaces it. */
    protected boolean isSingleton() {
        return false;
    }

    /** Whether this build offers the service. */
    protected boolean isEnabled() {
        return true;
    }

    /** Called on the event thread when the service goes up or down. */
    protected void onStateChanged(boolean nowUp) {
    }

    /**
     * Admits a request whose answer goes to listener under listenerClass. It is refused, and the
     * listener told, when the service is down (unless wait is set: the request then goes out when
     * the service comes up) or when another listener of the class still waits.
     */
    final synchronized boolean register(Class listenerClass, ServiceListener listener, boolean wait) {
        if (!isEnabled() || !(up || wait) || (!isSingleton() && listeners.containsKey(listenerClass))) {
            reject(listenerClass, listener, false);
            return false;
        }
        listeners.put(listenerClass, listener);
        listener.onRequestAccepted(listenerClass);
        return true;
    }

    final synchronized Object getListener(Class listenerClass) {
        return listeners.get(listenerClass);
    }

    final synchronized Object takeListener(Class listenerClass) {
        return listeners.remove(listenerClass);
    }

    /** The connection closed: the waiting listeners are told that their requests are lost. */
    public void onConnectionClosed() {
        synchronized (this) {
            for (Enumeration e = listeners.keys(); e.hasMoreElements();) {
                Class listenerClass = (Class) e.nextElement();
                reject(listenerClass, (ServiceListener) listeners.get(listenerClass), true);
            }
            listeners.clear();
        }
        updateState(false);
    }

    private void reject(final Class listenerClass, final ServiceListener listener, final boolean lost) {
        protocol.channel.post(new Runnable() {
            public void run() {
                listener.onRequestRejected(listenerClass, lost);
            }
        });
    }

    /** Keeps a request back while the service is down; true when it was kept. */
    final synchronized boolean hold(byte[] envelope) {
        if (!up) {
            held.addElement(envelope);
        }
        return !up;
    }

    /** Puts the service up or down as the connection and the login allow. */
    final void updateState(boolean online) {
        boolean nowUp = online && (!loginRequired || CurrentUser.isLoggedIn());
        Object[] waiting;
        synchronized (this) {
            if (nowUp == up) {
                return;
            }
            up = nowUp;
            initialized |= nowUp;
            waiting = new Object[held.size()];
            held.copyInto(waiting);
            held.removeAllElements();
        }
        for (int i = 0; i < waiting.length; i++) {
            protocol.channel.send(protocol, (byte[]) waiting[i]);
        }
        onStateChanged(nowUp);
    }
}
