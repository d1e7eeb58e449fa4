/*
 * Stand-in for the game's server: the tournament service (9).
 */
package stubs.server;

import app.config.Bid;
import app.config.MessageReader;
import app.config.MessageWriter;
import app.config.SessionParameter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * The tournaments of the settings file (tournaments.properties beside the update settings),
 * in the game's own messages (TableQueue lists them). A registration takes the buy-in from the
 * user's wallet and adds it to the prize pool; the clients that listen hear each change. A
 * sit-and-go starts once its places are taken, one at its time with the players it has (two at
 * least, else it is called off and the buy-ins go back): the table service seats its players at
 * a table, which counts down the start delay before its first deal.
 */
final class TournamentService implements Service {

    static final int ID = 9;
    /** How long a rebuy offer stands, in seconds. */
    static final int REBUY_TIMEOUT = 30;

    private static final class Tournament {
        long id;
        String name;
        String currency;
        int type;
        int level;
        int buyIn;
        long guaranteed;
        long pool;
        int places;
        boolean jackpot;
        long start;
        /** Rebuy and add-on: their price and points (0: none), how long the add-on stands (s). */
        int rebuyCash;
        int rebuyPoints;
        int addonCash;
        int addonPoints;
        int addonTime;
        long startedAt;
        final Set<Long> addons = new HashSet<>();
        int state = 1;
        final Set<Long> players = new LinkedHashSet<>();
        final List<byte[]> matches = new ArrayList<>();
        /** The clients at its tables, which hear its changes. */
        final Set<Client> tables = new HashSet<>();
    }

    private final GameServer server;
    private final Map<Long, Tournament> tournaments = new TreeMap<>();
    private final Set<Client> listeners = new LinkedHashSet<>();
    private final long startDelay;
    private final Timer timer = new Timer("tournaments", true);

    TournamentService(GameServer server, Path settingsFile) throws IOException {
        this.server = server;
        Properties settings = new Properties();
        if (Files.exists(settingsFile)) {
            try (Reader reader = Files.newBufferedReader(settingsFile)) {
                settings.load(reader);
            }
        }
        startDelay = Long.parseLong(settings.getProperty("startDelay", "10")) * 1000;
        for (long n = 1; settings.getProperty(n + ".name") != null; n++) {
            Tournament t = new Tournament();
            t.id = n;
            t.name = settings.getProperty(n + ".name");
            t.currency = settings.getProperty(n + ".currency", "chips");
            t.type = Integer.parseInt(settings.getProperty(n + ".type", "1"));
            t.level = Integer.parseInt(settings.getProperty(n + ".level", "0"));
            t.buyIn = Integer.parseInt(settings.getProperty(n + ".buyin", "0"));
            t.guaranteed = Long.parseLong(settings.getProperty(n + ".prizepool", "0"));
            t.pool = t.guaranteed;
            t.places = Integer.parseInt(settings.getProperty(n + ".places", "3"));
            t.jackpot = Boolean.parseBoolean(settings.getProperty(n + ".jackpot", "false"));
            t.rebuyCash = Integer.parseInt(settings.getProperty(n + ".rebuycash", "0"));
            t.rebuyPoints = Integer.parseInt(settings.getProperty(n + ".rebuypoints", "0"));
            t.addonCash = Integer.parseInt(settings.getProperty(n + ".addoncash", "0"));
            t.addonPoints = Integer.parseInt(settings.getProperty(n + ".addonpoints", "0"));
            t.addonTime = Integer.parseInt(settings.getProperty(n + ".addontime", "0"));
            if (t.type == 2) {
                t.start = System.currentTimeMillis() + Long.parseLong(settings.getProperty(n + ".start", "60")) * 60000;
                timer.schedule(new TimerTask() {
                    public void run() {
                        startAtTime(t);
                    }
                }, Math.max(0, t.start - System.currentTimeMillis()));
            }
            tournaments.put(t.id, t);
        }
    }

    @Override
    public synchronized void handle(Client client, int type, MessageReader body) throws IOException {
        long id = 0;
        String name = "";
        boolean join = false;
        int kind = 0;
        while (body.next()) {
            if (type == 3) {
                name = body.getString();
            } else if (body.field == 1) {
                id = body.getLong();
            } else if (body.field == 3) {
                join = body.getInt() != 0;
            } else {
                kind = body.getInt();
            }
        }
        if (client.account == null) {
            return;
        }
        Tournament t = tournaments.get(id);
        switch (type) {
            case 1 -> {
                listeners.add(client);
                MessageWriter list = MessageWriter.create();
                for (Tournament each : tournaments.values()) {
                    list.writeMessage(1, bid(each, client).toByteArray());
                }
                client.send(ID, 2, list);
            }
            case 3 -> {
                MessageWriter answer = MessageWriter.create();
                for (Tournament each : tournaments.values()) {
                    if (each.name.equalsIgnoreCase(name.trim())) {
                        answer.putLong(1, each.id);
                        break;
                    }
                }
                client.send(ID, 4, answer);
            }
            case 5 -> client.send(ID, 6, MessageWriter.create().writeString(1, t == null ? "_regclosed" : register(t, client)));
            case 13 -> client.send(ID, 14, MessageWriter.create().writeString(1, t == null ? "_offerclosed" : takeOffer(t, client, kind)));
            case 7 -> {
                if (t != null) {
                    if (join) {
                        t.tables.add(client);
                    }
                    client.send(ID, 8, MessageWriter.create().putLong(1, t.id).putInt(2, 1).writeMessage(3, bid(t, client).toByteArray()));
                }
            }
            default -> System.out.println("tournament service: no request " + type);
        }
    }

    /** Registers the client's user; the message key of the answer. */
    private String register(Tournament t, Client client) throws IOException {
        long user = client.account.id();
        if (t.state != 1 || t.players.size() >= t.places) {
            return "_regclosed";
        }
        if (t.players.contains(user)) {
            return "_regalready";
        }
        Store.Wallet wallet = server.store.wallet(user);
        synchronized (wallet) {
            if (t.currency.equals("jm") ? wallet.jm < t.buyIn : wallet.chips < t.buyIn) {
                return "_regnomoney";
            }
            if (t.currency.equals("jm")) {
                wallet.jm -= t.buyIn;
            } else {
                wallet.chips -= t.buyIn;
            }
        }
        server.accountChanged(client);
        t.players.add(user);
        t.pool += t.buyIn;
        for (Client listener : listeners) {
            send(listener, 12, MessageWriter.create().putLong(1, t.id).putLong(2, t.pool));
        }
        if (t.type == 1 && t.players.size() == t.places) {
            start(t);
        }
        changed(t);
        return "_regdone";
    }

    /** A rebuy (kind 2) or add-on (3) at the client's table: its price goes to the prize pool. */
    private String takeOffer(Tournament t, Client client, int kind) throws IOException {
        long user = client.account.id();
        boolean rebuy = kind == 2;
        int cash = rebuy ? t.rebuyCash : t.addonCash;
        if (cash == 0 || server.tables == null || !rebuy && (addonLeft(t) <= 0 || t.addons.contains(user))) {
            return "_offerclosed";
        }
        Store.Wallet wallet = server.store.wallet(user);
        synchronized (wallet) {
            if (t.currency.equals("jm") ? wallet.jm < cash : wallet.chips < cash) {
                return "_regnomoney";
            }
            if (!server.tables.takeOffer(client, t.id, rebuy, rebuy ? t.rebuyPoints : t.addonPoints)) {
                return "_offerclosed";
            }
            if (t.currency.equals("jm")) {
                wallet.jm -= cash;
            } else {
                wallet.chips -= cash;
            }
        }
        server.accountChanged(client);
        if (!rebuy) {
            t.addons.add(user);
        }
        t.pool += cash;
        for (Client listener : listeners) {
            send(listener, 12, MessageWriter.create().putLong(1, t.id).putLong(2, t.pool));
        }
        changed(t);
        return rebuy ? "_rebuydone" : "_addondone";
    }

    /** The ms the add-on still stands, 0 or less once it is over or before the start. */
    private static long addonLeft(Tournament t) {
        return t.startedAt == 0 ? 0 : t.startedAt + t.addonTime * 1000L - System.currentTimeMillis();
    }

    private synchronized void startAtTime(Tournament t) {
        if (t.state != 1) {
            return;
        }
        if (t.players.size() >= 2) {
            start(t);
        } else {
            t.state = 6;
            for (long user : t.players) {
                Store.Wallet wallet = server.store.wallet(user);
                synchronized (wallet) {
                    if (t.currency.equals("jm")) {
                        wallet.jm += t.buyIn;
                    } else {
                        wallet.chips += t.buyIn;
                    }
                }
            }
            t.pool -= (long) t.buyIn * t.players.size();
        }
        changed(t);
    }

    /** Seats the registered players who are online at a table of the table service. */
    private void start(Tournament t) {
        t.state = 2;
        t.startedAt = System.currentTimeMillis();
        List<Client> players = new ArrayList<>();
        for (long user : t.players) {
            Client client = server.online(user);
            if (client != null) {
                players.add(client);
            }
        }
        // Tables of up to four, the players dealt round them in turn.
        int count = (players.size() + 3) / 4;
        for (int i = 0; i < count && server.tables != null; i++) {
            List<Client> table = new ArrayList<>();
            for (int j = i; j < players.size(); j += count) {
                table.add(players.get(j));
            }
            try {
                long id = server.tables.startTournament(t.id, t.name, table, startDelay, t.rebuyCash > 0 ? REBUY_TIMEOUT : 0);
                t.matches.add(MessageWriter.create().putInt(1, 1).putInt(2, (int) id).toByteArray());
            } catch (IOException e) {
                // a player went away
            }
        }
    }

    /** Tells the listening clients and the tournament's tables that it changed. */
    private void changed(Tournament t) {
        for (Client listener : listeners) {
            send(listener, 2, MessageWriter.create().writeMessage(1, bid(t, listener).toByteArray()));
        }
        for (Client table : t.tables) {
            send(table, 8, MessageWriter.create().putLong(1, t.id).putInt(2, 1).writeMessage(3, bid(t, table).toByteArray()));
        }
    }

    private static void send(Client client, int type, MessageWriter body) {
        try {
            client.send(ID, type, body);
        } catch (IOException e) {
            // the client went away; closed() forgets it
        }
    }

    @Override
    public synchronized void closed(Client client) {
        listeners.remove(client);
        for (Tournament t : tournaments.values()) {
            t.tables.remove(client);
        }
    }

    /** The tournament as the client sees it. */
    private Bid bid(Tournament t, Client client) {
        Bid b = new Bid();
        b.id = t.id;
        b.name = t.name;
        b.type = t.type;
        b.level = t.level;
        b.state = t.state;
        b.registered = client.account != null && t.players.contains(client.account.id());
        b.playerCount = t.players.size();
        b.gameType = 2;
        b.kind = 1;
        b.prizePool = t.pool;
        b.startDelay = startDelay;
        b.text = "_tournament " + t.name;
        List<SessionParameter> params = new ArrayList<>(List.of(GameTable.text("currency", t.currency), number("buyin", t.buyIn),
            number("guaranteed", t.guaranteed), number("starttime", t.start), GameTable.flag("sngjackpottournament", t.jackpot)));
        if (t.rebuyCash > 0) {
            params.add(GameTable.number("rebuycash", t.rebuyCash));
            params.add(GameTable.number("rebuystack", t.rebuyPoints));
            params.add(GameTable.number("rebuyrequesttimeout", REBUY_TIMEOUT));
        }
        long addonLeft = addonLeft(t);
        if (t.addonCash > 0 && addonLeft > 0 && client.account != null && !t.addons.contains(client.account.id())) {
            params.add(GameTable.number("addoncash", t.addonCash));
            params.add(GameTable.number("addonstack", t.addonPoints));
            b.endTime = addonLeft;
        }
        b.params = params.toArray(new SessionParameter[0]);
        b.prizes = new Long[t.places >= 3 ? 3 : 1];
        long[] shares = t.places >= 3 ? new long[] {50, 30, 20} : new long[] {100};
        for (int i = 0; i < b.prizes.length; i++) {
            b.prizes[i] = t.pool * shares[i] / 100;
        }
        b.matches = t.matches.toArray(new byte[0][]);
        return b;
    }

    private static SessionParameter number(String name, long value) {
        SessionParameter p = GameTable.text(name, String.valueOf(value));
        p.valueType = 1;
        p.value.longValue = value;
        return p;
    }
}
