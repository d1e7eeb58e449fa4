/*
 * Stand-in for the game's server: the lobby and table service (8).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import app.config.TableFilter;
import app.config.TableProtocol;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cash tables, in memory, with the game's own messages (TableProtocol lists them). Clients
 * that asked for the list hear its changes; clients that opened a table hear its events.
 */
final class TableService implements Service, Tables {

    static final int ID = 8;

    final GameServer server;
    private final Store store;
    private final Map<Long, GameTable> tables = new TreeMap<>();
    /** The clients listening to the table list, and the currency they list. */
    private final Map<Client, String> listeners = new HashMap<>();

    TableService(GameServer server) {
        this.server = server;
        this.store = server.store;
        server.tables = this;
        create("Table 1", null, 3, 100);
        create("Table 2", null, 2, 500);
        create("Table 3", null, 4, 2000);
        create("Table 4", null, 3, 12000);
        create("Rating table", null, 3, 0).ratingBet = 25;
    }

    private GameTable create(String name, Store.Account owner, int places, int stake) {
        GameTable table = new GameTable(this, tables.size() + 1, name, owner, Math.max(2, Math.min(4, places)),
                Math.max(0, stake));
        tables.put(table.id, table);
        return table;
    }

    @Override
    public synchronized void handle(Client client, int type, MessageReader body) throws IOException {
        long[] n = new long[4];
        String text = "";
        byte[] move = new byte[0];
        while (body.next()) {
            if (body.field == 1 && (type == 1 || type == 7) || body.field == 2 && type == 29) {
                text = body.getString();
            } else if (body.field == 2 && (type == 19 || type == 25)) {
                move = body.getBytes();
            } else if (body.field < 4) {
                n[body.field] = body.getLong();
            }
        }
        if (client.account == null) {
            return;
        }
        GameTable t = tables.get(n[1]);
        switch (type) {
            case 1 -> {
                String currency = text;
                listeners.put(client, currency);
                client.send(ID, 2, list(1, tables.values().stream().filter(g -> g.listedIn(currency)).toList()));
            }
            case 3 -> {
                if (t != null) {
                    client.send(ID, 4, MessageWriter.create().putInt(1, 1).writeMessage(2, TableProtocol.writeTableInfo(t.info())));
                }
            }
            case 5 -> client.send(ID, 6, filters());
            case 7 -> open(client, create(text.isEmpty() ? client.account.name() : text, client.account, (int) n[2], (int) n[3]));
            case 9 -> quickGame(client);
            case 11 -> {
                if (t != null) {
                    open(client, t);
                }
            }
            case 13 -> {
                if (t != null) {
                    t.sit(client, (int) n[2]);
                }
            }
            case 15 -> {
                if (t != null) {
                    t.stand(client);
                }
            }
            case 17 -> {
                if (t != null) {
                    t.stand(client);
                    t.watchers.remove(client);
                }
            }
            case 19 -> {
                if (t != null) {
                    t.move(client, move, n[3]);
                }
            }
            case 23, 25, 21 -> {
                // Place options, new parameters and closing: the stand-in's tables keep theirs.
            }
            case 27 -> {
                if (t != null) {
                    t.setAutoMoves(client, n[2] != 0);
                }
            }
            case 29 -> {
                if (t != null) {
                    t.say(client, text);
                }
            }
            default -> System.out.println("table service: no request " + type);
        }
    }

    /** A table with a free place (a new one if none), opened for the client, who sits down there. */
    private void quickGame(Client client) throws IOException {
        GameTable free = tables.values().stream().filter(g -> g.freePlace() != 0 && g.tournamentId == 0 && g.currency().equals("chips")
                && store.wallet(client.account.id()).chips >= g.stake).findFirst().orElse(null);
        if (free == null) {
            free = create(client.account.name(), client.account, 3, 100);
        }
        open(client, free);
        free.sit(client, free.freePlace());
    }

    @Override
    public synchronized long startTournament(long tournamentId, String name, List<Client> players, long delayMillis,
            int rebuyTimeout) throws IOException {
        GameTable table = create(name, null, players.size(), 0);
        table.tournamentId = tournamentId;
        table.rebuyTimeout = rebuyTimeout;
        for (Client client : players) {
            open(client, table);
        }
        table.seatAll(players, delayMillis);
        return table.id;
    }

    @Override
    public synchronized boolean takeOffer(Client client, long tournamentId, boolean rebuy, int points) {
        for (GameTable table : tables.values()) {
            if (table.tournamentId == tournamentId && table.seats(client.account.id())) {
                return table.takeOffer(client, rebuy, points);
            }
        }
        return false;
    }

    private void open(Client client, GameTable table) throws IOException {
        table.watchers.add(client);
        client.send(ID, 12, MessageWriter.create().writeMessage(1, TableProtocol.writeTableInfo(table.info())));
        table.replay(client);
        changed(table);
    }

    /** Tells the listening clients that the table changed. */
    void changed(GameTable table) {
        for (Map.Entry<Client, String> listener : new ArrayList<>(listeners.entrySet())) {
            if (table.listedIn(listener.getValue())) {
                GameTable.send(listener.getKey(), 2, list(1, List.of(table)));
            }
        }
    }

    @Override
    public synchronized String tableOf(long userId) {
        for (GameTable table : tables.values()) {
            if (table.seats(userId)) {
                return table.name;
            }
        }
        return null;
    }

    @Override
    public synchronized String tableName(long tableId) {
        GameTable table = tables.get(tableId);
        return table != null ? table.name : null;
    }

    /** An invitation taken: the client opens the table and sits at its first free place. */
    @Override
    public synchronized boolean seat(Client client, long tableId) throws IOException {
        GameTable table = tables.get(tableId);
        if (table == null || table.freePlace() == 0) {
            return false;
        }
        open(client, table);
        table.sit(client, table.freePlace());
        return table.seats(client.account.id());
    }

    @Override
    public synchronized void closed(Client client) {
        listeners.remove(client);
        for (GameTable table : tables.values()) {
            table.stand(client);
            table.watchers.remove(client);
        }
    }

    private static MessageWriter list(int kind, List<GameTable> list) {
        MessageWriter w = MessageWriter.create().putInt(1, kind);
        for (GameTable table : list) {
            w.writeMessage(2, TableProtocol.writeTableInfo(table.info()));
        }
        return w;
    }

    /** One filter for the cash-table lobby: its tables' bet types. */
    private static MessageWriter filters() {
        TableFilter filter = new TableFilter();
        filter.category.title = "_cashtables";
        filter.category.type = 1;
        String[] types = {"fish", "regular", "master"};
        filter.category.options = new TableFilter.Option[types.length];
        filter.category.values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            filter.category.options[i] = new TableFilter.Option();
            filter.category.options[i].typeOneValue = types[i];
            filter.category.values[i] = "_" + types[i];
        }
        return MessageWriter.create().writeMessage(1, TableProtocol.writeFilter(filter));
    }
}
