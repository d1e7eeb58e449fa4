package app.config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one socket to the game server. A frame is the service id and the envelope's length, each a
 * 4-byte big-endian int, then the envelope: a message whose field n holds a message of type n.
 * Frames go out under a lock. Once opened, one thread connects, reads and, after a loss or a
 * failed attempt, connects again when open() is called or AppConfig.TIMEOUT ms have passed;
 * another, the event thread, makes the listener calls one at a time in the order they were
 * posted.
 */
public final class Connection implements Runnable {

    private static volatile boolean online;
    private final Hashtable services = new Hashtable();
    private final Vector events = new Vector();
    private boolean eventsStarted;
    private boolean started;
    private boolean retryNow;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;

    public static boolean isOnline() {
        return online;
    }

    void addService(ServiceManager service) {
        services.put(new Integer(service.serviceId), service);
    }

    /** Starts the event thread, once. */
    synchronized void start() {
        if (!eventsStarted) {
            eventsStarted = true;
            new Thread(new Runnable() {
                public void run() {
                    dispatchEvents();
                }
            }).start();
        }
    }

    /** Starts connecting on the first call; later calls cut short the wait before a retry. */
    synchronized void open() {
        start();
        retryNow = true;
        if (!started) {
            started = true;
            new Thread(this).start();
        }
        notifyAll();
    }

    /** Closes the socket and its streams; the connection is opened again as open() says. */
    void close() {
        StreamConnection s;
        DataInputStream i;
        synchronized (this) {
            s = socket;
            i = in;
        }
        try {
            if (s != null) {
                i.close();
                out.close();
                s.close();
            }
        } catch (IOException e) {
            Log2.getLogger().warn("close: " + e);
        }
    }

    public void send(Protocol protocol, byte[] envelope) {
        if (protocol.service.hold(envelope)) {
            return;
        }
        synchronized (this) {
            try {
                out.writeInt(protocol.service.serviceId);
                out.writeInt(envelope.length);
                out.write(envelope);
                out.flush();
            } catch (IOException e) {
                Log2.getLogger().warn("send: " + e);
            }
        }
    }

    /** Runs the task on the event thread after the tasks posted before it. */
    void post(Runnable task) {
        synchronized (events) {
            events.addElement(task);
            events.notify();
        }
    }

    public void run() {
        while (true) {
            String address = ConnectionManager.getAddress();
            try {
                StreamConnection s = (StreamConnection) Connector.open("socket://" + address);
                synchronized (this) {
                    socket = s;
                    in = s.openDataInputStream();
                    out = s.openDataOutputStream();
                }
                Log2.getLogger().info("connected to " + address);
                post(new StateChange(true));
                try {
                    while (true) {
                        ServiceManager service = (ServiceManager) services.get(new Integer(in.readInt()));
                        byte[] envelope = new byte[in.readInt()];
                        in.readFully(envelope);
                        if (service != null) {
                            post(new Answer(service, envelope));
                        }
                    }
                } finally {
                    close();
                    post(new StateChange(false));
                }
            } catch (IOException e) {
                Log2.getLogger().info("connection to " + address + ": " + e);
            }
            synchronized (this) {
                socket = null;
                try {
                    if (!retryNow) {
                        wait(AppConfig.TIMEOUT);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                retryNow = false;
            }
        }
    }

    /** Puts each service up or down after a login or logout. */
    void updateStates() {
        for (Enumeration e = services.elements(); e.hasMoreElements();) {
            ((ServiceManager) e.nextElement()).updateState(online);
        }
    }

    private void dispatchEvents() {
        while (true) {
            Runnable task;
            synchronized (events) {
                while (events.isEmpty()) {
                    try {
                        events.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                task = (Runnable) events.elementAt(0);
                events.removeElementAt(0);
            }
            try {
                task.run();
            } catch (Throwable t) {
                Log2.getLogger().error("event: " + t);
                t.printStackTrace();
            }
        }
    }

    /** The connection opened or closed. */
    private final class StateChange implements Runnable {
        private final boolean opened;

        StateChange(boolean opened) {
            this.opened = opened;
        }

        public void run() {
            online = opened;
            for (Enumeration e = services.elements(); e.hasMoreElements();) {
                ServiceManager service = (ServiceManager) e.nextElement();
                if (opened) {
                    service.updateState(true);
                } else {
                    service.onConnectionClosed();
                }
            }
            if (opened) {
                ConnectionGate.onConnected();
            }
        }
    }

    /** One answer for a service. */
    private static final class Answer implements Runnable {
        private final ServiceManager service;
        private final byte[] envelope;

        Answer(ServiceManager service, byte[] envelope) {
            this.service = service;
            this.envelope = envelope;
        }

        public void run() {
            MessageReader reader = new MessageReader(envelope);
            if (reader.next()) {
                service.protocol.onMessage(reader.field, reader.getMessage());
            }
        }
    }
}
