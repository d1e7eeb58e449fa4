/*
 * Stand-in for the game's server: one connected game.
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A game's connection. A frame is the service id and the envelope's length (4-byte big-endian
 * ints), then the envelope, a message whose field n holds a message of type n.
 */
public final class Client implements Closeable {

    record Request(int serviceId, int type, MessageReader body) {
    }

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    /** The signed-in account, or null. */
    Store.Account account;

    Client(Socket socket) throws IOException {
        this.socket = socket;
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    Request read() throws IOException {
        int serviceId = in.readInt();
        byte[] envelope = new byte[in.readInt()];
        in.readFully(envelope);
        MessageReader reader = new MessageReader(envelope);
        if (!reader.next()) {
            throw new IOException("empty envelope");
        }
        return new Request(serviceId, reader.field, reader.getMessage());
    }

    public synchronized void send(int serviceId, int type, MessageWriter body) throws IOException {
        byte[] envelope = MessageWriter.create().writeMessage(type, body.toByteArray()).toByteArray();
        out.writeInt(serviceId);
        out.writeInt(envelope.length);
        out.write(envelope);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
