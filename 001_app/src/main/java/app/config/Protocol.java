package app.config;

/**
 * A service's end of the connection. send(n, body) puts the body in field n of an envelope and
 * the channel frames it with the service's id; each answer comes back the same way to onMessage,
 * which decodes it for the listener the subclass was given. An answer's type is its request's
 * type plus one.
 */
public abstract class Protocol {

    public final Connection channel;
    /** The service that created this protocol. */
    ServiceManager service;

    protected Protocol(Connection channel) {
        this.channel = channel;
    }

    public final void send(int type, byte[] body) {
        channel.send(this, MessageWriter.create().writeMessage(type, body).toByteArray());
    }

    /** Decodes one answer and hands it to the listener; called on the connection's event thread. */
    protected abstract void onMessage(int type, MessageReader body);
}
