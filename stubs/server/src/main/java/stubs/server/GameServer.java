/*
 * Stand-in for the game's server, which cannot be had: it listens on 127.0.0.1 only and answers
 * the game's services from what it is sent and what it stores, in memory.
 */
package stubs.server;

import app.config.MessageReader;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts the game's connections and hands each request to the service its frame names. More
 * services join through {@link #addService}.
 * Start: {@code java -cp 001_app/target/classes:stubs/server/target/classes stubs.server.GameServer
 * [port, default 7671] [update settings file, default stubs/server/update.properties]}.
 */
public final class GameServer implements Closeable {

    private final ServerSocket listener;
    private final Thread acceptor = new Thread(this::accept, "game-server");
    private final Map<Integer, Service> services = new HashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    final Store store = new Store();
    /** What the table service tells the other services of its tables; null until it is there. */
    public Tables tables;
    private final PurchaseService purchases;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7671;
        Path settings = Path.of(args.length > 1 ? args[1] : "stubs/server/update.properties");
        GameServer server = new GameServer(port, settings);
        System.out.println("game server stand-in on 127.0.0.1:" + server.getPort());
    }

    /** Listens on the port (0: any free one) and serves until closed. */
    public GameServer(int port, Path updateSettings) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        addService(3, new AuthService(store));
        addService(6, new UpdateService(updateSettings));
        addService(13, new AvatarService(store));
        addService(18, new RatingService(store));
        addService(TableService.ID, new TableService(this));
        Path social = updateSettings.resolveSibling("social.properties");
        ContactService contacts = new ContactService(this);
        addService(20, contacts);
        addService(21, new InvitationService(this, contacts, social));
        addService(22, purchases = new PurchaseService(this, social));
        addService(TournamentService.ID, new TournamentService(this, updateSettings.resolveSibling("tournaments.properties")));
        acceptor.start();
    }

    public void addService(int serviceId, Service service) {
        services.put(serviceId, service);
    }

    /** The signed-in clients. */
    List<Client> online() {
        List<Client> list = new ArrayList<>();
        for (Client client : clients) {
            if (client.account != null) {
                list.add(client);
            }
        }
        return list;
    }

    /** The client where the user is signed in, or null. */
    Client online(long userId) {
        for (Client client : online()) {
            if (client.account.id() == userId) {
                return client;
            }
        }
        return null;
    }

    /** The user played a game: the table service tells this, and the VIP level follows. */
    public void gamePlayed(long userId) throws IOException {
        purchases.gamePlayed(userId);
    }

    /** The user's money changed: the client hears its account again. */
    void accountChanged(Client client) throws IOException {
        purchases.handle(client, 7, new MessageReader(new byte[0]));
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = listener.accept();
                Client client = new Client(socket);
                clients.add(client);
                new Thread(() -> serve(client), "game-client").start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Client client) {
        try (client) {
            while (true) {
                Client.Request request = client.read();
                Service service = services.get(request.serviceId());
                if (service == null) {
                    System.out.println("no service " + request.serviceId());
                } else {
                    service.handle(client, request.type(), request.body());
                }
            }
        } catch (IOException e) {
            // the game went away
        } finally {
            clients.remove(client);
            services.values().forEach(service -> service.closed(client));
        }
    }

    @Override
    public void close() throws IOException {
        listener.close();
        try {
            // A connection may still be accepted until the accepting thread has ended.
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Client client : clients) {
            client.close();
        }
    }
}
