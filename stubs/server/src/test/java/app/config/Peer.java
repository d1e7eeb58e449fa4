package app.config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** A second player beside the game under test: a bare connection that speaks the wire format. */
final class Peer implements AutoCloseable {

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    long id;

    /** Connects to the stand-in and registers name. */
    Peer(int port, String name) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        socket.setSoTimeout(15000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send(3, 15, MessageWriter.create().writeString(1, name).writeString(2, "secret"));
        MessageReader answer = next(3, 16);
        while (answer.next()) {
            if (answer.field == 4) {
                id = answer.getLong();
            }
        }
    }

    void send(int service, int type, MessageWriter body) throws IOException {
        byte[] envelope = MessageWriter.create().writeMessage(type, body.toByteArray()).toByteArray();
        out.writeInt(service);
        out.writeInt(envelope.length);
        out.write(envelope);
        out.flush();
    }

    /** The body of the next message of the service and type; others are skipped. */
    MessageReader next(int service, int type) throws IOException {
        while (true) {
            int id = in.readInt();
            byte[] envelope = new byte[in.readInt()];
            in.readFully(envelope);
            MessageReader reader = new MessageReader(envelope);
            reader.next();
            if (id == service && reader.field == type) {
                return reader.getMessage();
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
