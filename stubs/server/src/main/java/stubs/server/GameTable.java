/*
 * Stand-in for the game's server: one table of Thousand and its game.
 */
package stubs.server;

import app.config.CardFlags;
import app.config.Deck;
import app.config.GameEngine;
import app.config.GameLog;
import app.config.GameState;
import app.config.InvalidMoveException;
import app.config.MessageWriter;
import app.config.Move;
import app.config.PlaceInfo;
import app.config.Player;
import app.config.PlayerResult;
import app.config.Rounding;
import app.config.Seat;
import app.config.SessionParameter;
import app.config.TableEvent;
import app.config.TableInfo;
import app.config.TableProtocol;
import app.config.UserInfo;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A table: its places, who watches it, and its game, which the game's own GameEngine plays. A
 * client buys in at a free place when its balance covers the stake; the game then starts at once
 * with bots (GameState's bot mask) at the places no client took. Every move is checked as the
 * game checks it (Move.apply) and sent to the watchers; bot seats play MoveSelector's moves. A
 * round scores plainly: the declarer gains the contract when its points reach it and loses it
 * otherwise (or when it wrote the round off, where the others get 60), the others keep their
 * points rounded to 5; the game ends when a seat reaches the target (1000, or 1001), and its
 * winners take the others' stakes.
 */
final class GameTable {

    private static final SecureRandom random = new SecureRandom();
    private static long nextGameId = 1;

    final long id;
    final int stake;
    private final TableService service;
    private final Store store;
    final String name;
    private final Store.Account owner;
    /** Per place (index = place - 1): the client seated there, or null. */
    private final Client[] seated;
    private final String[] names;
    final Set<Client> watchers = new LinkedHashSet<>();
    /** The tournament the table plays for, or 0. */
    long tournamentId;
    /** A rating table's rating bet (its stake is 0), or 0. */
    int ratingBet;
    /** How long a tournament's rebuy offer stands, in seconds (0: no rebuys). */
    int rebuyTimeout;
    /** Per place: asked to rebuy; the add-on points taken before the first deal. */
    private boolean[] rebuyAsked;
    /** The next deal, waiting while a rebuy asked at a round's end is unanswered. */
    private TimerTask rebuyWait;
    private int[] addons;
    private final Set<Client> autoMoves = new HashSet<>();
    private GameEngine engine;
    private GameState state;
    private long gameId;
    /** The events of the running game, for a client that opens the table while it runs. */
    private final List<TableEvent> played = new ArrayList<>();

    GameTable(TableService service, long id, String name, Store.Account owner, int places, int stake) {
        this.service = service;
        this.store = service.server.store;
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.stake = stake;
        seated = new Client[places];
        names = new String[places];
    }

    String currency() {
        return ratingBet > 0 ? "rating" : "chips";
    }

    /**
     * Whether the lobby of the currency lists the table; the chips lobby, the game's only one,
     * lists the rating tables too.
     */
    boolean listedIn(String lobby) {
        return tournamentId == 0 && (currency().equals(lobby) || ratingBet > 0);
    }

    /** The first free place, or 0. */
    int freePlace() {
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) {
                return i + 1;
            }
        }
        return 0;
    }

    TableInfo info() {
        TableInfo t = new TableInfo();
        t.id = id;
        t.name = name;
        t.owner = owner != null ? owner.name() : "";
        t.ownerId = owner != null ? owner.id() : 0L;
        t.number = (int) id;
        t.places = new PlaceInfo[names.length];
        int occupied = 0;
        for (int i = 0; i < names.length; i++) {
            t.places[i] = new PlaceInfo();
            t.places[i].id = i + 1;
            if (names[i] != null) {
                occupied++;
                t.places[i].player = new UserInfo();
                t.places[i].player.name = names[i];
                t.places[i].player.stack = seated[i] != null ? chips(seated[i]) : 0;
            }
        }
        t.capacity = names.length;
        t.freePlaces = names.length - occupied;
        t.player = new Player();
        t.player.session = text("session", "CASH");
        t.player.session.settings = new Player();
        t.player.session.settings.gameType = "CASH";
        t.player.params = new SessionParameter[] {text("currency", currency()), number("stake", stake),
            number("minrating", ratingBet), flag("rated", ratingBet > 0),
            number("minplayers", names.length), number("maxplayers", names.length), number("minbuyin", stake),
            flag("1001points", false), flag("redealing", true), flag("goldset", true),
            text("bettype", betType()), text("_cashtables", betType())};
        if (tournamentId != 0) {
            SessionParameter tournament = text("tournamentid", String.valueOf(tournamentId));
            tournament.valueType = 1;
            tournament.value.longValue = tournamentId;
            t.params = new SessionParameter[] {tournament};
        }
        return t;
    }

    /** The table's kind by its stake; the lobby's filter (named by its category, "_cashtables") reads it. */
    private String betType() {
        return stake < 2000 ? "fish" : stake < 10000 ? "regular" : "master";
    }

    /** A parameter as text; number and flag also give their value as text (the tables show it). */
    static SessionParameter text(String name, String value) {
        SessionParameter p = new SessionParameter();
        p.name = name;
        p.valueType = 4;
        p.text = value;
        return p;
    }

    static SessionParameter number(String name, int value) {
        SessionParameter p = text(name, String.valueOf(value));
        p.valueType = 2;
        p.value.intValue = value;
        return p;
    }

    static SessionParameter flag(String name, boolean value) {
        SessionParameter p = text(name, String.valueOf(value));
        p.valueType = 3;
        p.value.boolValue = value;
        return p;
    }

    // ---- places

    private void askRebuy(int i, boolean asked) {
        rebuyAsked[i] = asked;
        TableEvent e = event(8, i + 1);
        e.param = flag("requestRebuy", asked);
        broadcast(e);
    }

    /**
     * A tournament's rebuy the client was asked for (its score becomes points) or its add-on
     * (points more; taken before the first deal, they count from it).
     */
    boolean takeOffer(Client client, boolean rebuy, int points) {
        int place = indexOf(client);
        if (place < 0 || rebuy && (state == null || !rebuyAsked[place])) {
            return false;
        }
        if (state == null) {
            addons[place] += points;
        } else {
            score(place, rebuy, points);
        }
        if (rebuy) {
            askRebuy(place, false);
            if (rebuyWait != null && !rebuysPending()) {
                dealAfterRebuys();
            }
        }
        return true;
    }

    /** A row of the score sheet where the place's score becomes points (reset) or gains them. */
    private void score(int place, boolean reset, int points) {
        MessageWriter scores = MessageWriter.create();
        for (int i = 0; i < names.length; i++) {
            Seat seat = state.seating.getSeat(i);
            int score = CardFlags.lowInt(seat.getLastRecord());
            long record = (i != place ? score : reset ? points : score + points) & 0xffffffffL;
            seat.addHistory(record);
            scores.putLong(1, record);
        }
        TableEvent e = event(6, 0);
        e.data = scores.toByteArray();
        broadcast(e);
    }

    /** Seats a tournament's players at once; the first deal waits delay ms. */
    void seatAll(List<Client> players, long delay) {
        rebuyAsked = new boolean[names.length];
        addons = new int[names.length];
        for (int i = 0; i < players.size() && i < names.length; i++) {
            seated[i] = players.get(i);
            take(i + 1, players.get(i).account.name(), 0);
        }
        new Timer(true).schedule(new TimerTask() {
            public void run() {
                synchronized (service) {
                    if (state == null) {
                        startGame();
                    }
                }
            }
        }, delay);
    }

    void sit(Client client, int place) {
        if (place < 1 || place > names.length || names[place - 1] != null || state != null || indexOf(client) >= 0) {
            refuse(client, "_placetaken");
        } else if (chips(client) < stake) {
            refuse(client, "_notenoughmoney");
        } else {
            seated[place - 1] = client;
            take(place, client.account.name(), chips(client));
            startGame();
        }
    }

    private void take(int place, String player, long stack) {
        names[place - 1] = player;
        TableEvent e = event(1, place);
        e.name = player;
        e.stack = stack;
        broadcast(e);
        service.changed(this);
    }

    /** The client leaves its place; leaving a running game gives it up. */
    void stand(Client client) {
        int i = indexOf(client);
        if (i >= 0) {
            if (state != null) {
                endGame(state.seating.findSeatByNumber(i + 1), "giveup");
            }
            free(i + 1);
        }
        autoMoves.remove(client);
    }

    private void free(int place) {
        names[place - 1] = null;
        seated[place - 1] = null;
        broadcast(event(2, place));
        service.changed(this);
    }

    private int chips(Client client) {
        Store.Wallet wallet = store.wallet(client.account.id());
        synchronized (wallet) {
            return wallet.chips;
        }
    }

    /** Whether the user sits here. */
    boolean seats(long userId) {
        for (Client client : seated) {
            if (client != null && client.account.id() == userId) {
                return true;
            }
        }
        return false;
    }

    void setAutoMoves(Client client, boolean on) {
        if (on) {
            autoMoves.add(client);
        } else {
            autoMoves.remove(client);
        }
        advance();
    }

    /** A line said by a client at the table goes to everyone there, players and watchers. */
    void say(Client client, String text) {
        if (watchers.contains(client) && !text.isBlank()) {
            MessageWriter line = MessageWriter.create().putLong(1, id).writeString(2, client.account.name())
                    .writeString(3, text);
            for (Client watcher : watchers) {
                send(watcher, 32, line);
            }
        }
    }

    private int indexOf(Client client) {
        for (int i = 0; i < seated.length; i++) {
            if (seated[i] == client) {
                return i;
            }
        }
        return -1;
    }

    // ---- the game

    /** Bots take the free places and the first round is dealt. */
    private void startGame() {
        int bots = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) {
                bots |= 1 << i;
                take(i + 1, "bot" + (i + 1), 0);
            }
        }
        byte[] options = {(byte) names.length, 0, (byte) bots, 0, 1, 1, 0, 0, 1};
        engine = new GameEngine(new Deck(), new GameLog());
        state = (GameState) engine.createGame(options);
        for (int i = 0; i < names.length; i++) {
            state.seating.getSeat(i).name = names[i];
        }
        gameId = nextGameId++;
        played.clear();
        TableEvent e = event(3, 0);
        e.data = options;
        broadcast(e);
        for (int i = 0; addons != null && i < names.length; i++) {
            if (addons[i] != 0) {
                score(i, false, addons[i]);
                addons[i] = 0;
            }
        }
        deal();
        advance();
    }

    private void deal() {
        long seed = random.nextLong();
        state.round.deck.setSeed(seed);
        engine.startRound(state, true);
        TableEvent e = event(4, 0);
        e.seed = seed;
        broadcast(e);
    }

    void move(Client client, byte[] bytes, long game) {
        int i = indexOf(client);
        Move move = Move.fromBytes(bytes);
        if (i < 0) {
            refuse(client, "_notseated");
        } else if (state == null) {
            // After a game, a redeal answer of 1 asks for another.
            if (move.type == 2 && move.value == 1) {
                startGame();
            }
        } else if (game != gameId) {
            refuse(client, "_moverefused");
        } else if (move.type == 12) {
            endGame(state.seating.findSeatByNumber(i + 1), "giveup");
        } else if (play(state.seating.findSeatByNumber(i + 1), move)) {
            advance();
        } else {
            refuse(client, "_moverefused");
        }
    }

    /** Makes the move if the game allows it and tells the watchers. */
    private boolean play(Seat seat, Move move) {
        try {
            move.apply(engine, state, seat);
        } catch (InvalidMoveException e) {
            System.out.println("table " + id + ": " + e.getMessage());
            return false;
        }
        TableEvent e = event(5, seat.seatNumber);
        e.data = move.toBytes();
        broadcast(e);
        return true;
    }

    /** Steps the game as its host, and plays the bots' moves, until a client's move is awaited. */
    private void advance() {
        while (state != null && rebuyWait == null) {
            int s = state.getState();
            Seat seat = state.redealRequest != null ? state.seating.getSeat(state.redealRequest.seat)
                    : state.seating.getActingSeat();
            if (state.redealing) {
                deal();
            } else if (state.redealRequest == null && s == 5) {
                engine.advanceAfterDeal(state);
            } else if (state.redealRequest == null && s == 12) {
                GameEngine.startDeal(state);
                if (GameEngine.isRoundOver(state)) {
                    endRound();
                }
            } else if (state.redealRequest == null && s == 11) {
                endRound();
            } else if (seat.human) {
                if (!play(seat, Move.fromEngine(state.redealRequest != null ? 2 : s, engine.getOptimalMove2(state, seat)))) {
                    return;
                }
            } else if (autoMoves.contains(seated[seat.seatNumber - 1]) && engine.getAutoMove2(state) != null) {
                app.config.ThousandMove auto = engine.getAutoMove2(state);
                if (!play(seat, Move.fromEngine(s, auto.moveType == 9 ? (Object) auto.card : auto.intMove))) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /** Scores the round and tells the watchers; then deals again, or ends the game. */
    private void endRound() {
        int declarer = state.seating.lastAggressor;
        int contract = state.round.amount;
        boolean writtenOff = state.getState() == 11;
        MessageWriter scores = MessageWriter.create();
        for (int i = 0; i < state.seating.getSeatCount(); i++) {
            Seat seat = state.seating.getSeat(i);
            int points;
            if (i == declarer) {
                points = !writtenOff && seat.stack >= contract ? contract : -contract;
            } else {
                points = writtenOff ? 60 : Rounding.roundToNearestFive(seat.stack);
            }
            long record = (CardFlags.lowInt(seat.getLastRecord()) + points) & 0xffffffffL;
            seat.addHistory(record);
            scores.putLong(1, record);
        }
        TableEvent e = event(6, 0);
        e.data = scores.toByteArray();
        broadcast(e);
        boolean asked = false;
        for (int i = 0; i < names.length && rebuyTimeout > 0; i++) {
            if (seated[i] != null && !rebuyAsked[i] && CardFlags.lowInt(state.seating.getSeat(i).getLastRecord()) < 0) {
                askRebuy(i, true);
                asked = true;
            }
        }
        if (state.round.findActiveSeat() != null) {
            endGame(null, "ordinary");
        } else if (asked) {
            // The next deal waits for the rebuy's answer, rebuyTimeout seconds at most.
            rebuyWait = new TimerTask() {
                public void run() {
                    synchronized (service) {
                        dealAfterRebuys();
                    }
                }
            };
            new Timer(true).schedule(rebuyWait, rebuyTimeout * 1000L);
        } else {
            deal();
        }
    }

    /** A rebuy asked and not yet taken by a place whose score is still below 0. */
    private boolean rebuysPending() {
        for (int i = 0; i < names.length; i++) {
            if (rebuyAsked[i] && CardFlags.lowInt(state.seating.getSeat(i).getLastRecord()) < 0) {
                return true;
            }
        }
        return false;
    }

    private void dealAfterRebuys() {
        if (rebuyWait != null) {
            rebuyWait.cancel();
            rebuyWait = null;
            if (state != null) {
                deal();
                advance();
            }
        }
    }

    /**
     * Ends the game: the seat that gave up loses, else the seats with the best score at or over
     * the target win. Winners share the losers' stakes; at a rating table every user's rating
     * (type 0) gains the rating bet on a win and loses it otherwise. Bots leave their places.
     */
    private void endGame(Seat gaveUp, String how) {
        int best = Integer.MIN_VALUE;
        for (int i = 0; i < state.seating.getSeatCount(); i++) {
            best = Math.max(best, CardFlags.lowInt(state.seating.getSeat(i).getLastRecord()));
        }
        List<Integer> winners = new ArrayList<>();
        for (int i = 0; i < state.seating.getSeatCount(); i++) {
            Seat seat = state.seating.getSeat(i);
            if (gaveUp != null ? seat != gaveUp : CardFlags.lowInt(seat.getLastRecord()) == best) {
                winners.add(i);
            }
        }
        int losers = names.length - winners.size();
        TableEvent e = event(7, 0);
        e.text = how;
        e.pot = (long) stake * names.length;
        e.results = new PlayerResult[names.length];
        for (int i = 0; i < names.length; i++) {
            Seat seat = state.seating.getSeat(i);
            boolean won = winners.contains(i);
            int money = won ? stake * losers / winners.size() : -stake;
            if (seated[i] != null) {
                Store.Wallet wallet = store.wallet(seated[i].account.id());
                synchronized (wallet) {
                    wallet.chips += money;
                }
            }
            PlayerResult r = new PlayerResult();
            r.name = names[i];
            r.status = won ? "win" : "loose";
            r.params = new SessionParameter[] {number("money", money), number("rake", 0)};
            if (ratingBet > 0 && seated[i] != null) {
                int change = won ? ratingBet : -ratingBet;
                r.params = new SessionParameter[] {number("rating", store.addScore(0, seated[i].account.id(), change)),
                    number("drating", change)};
            }
            r.scores = new int[seat.getHistory().size()];
            for (int k = 0; k < r.scores.length; k++) {
                r.scores[k] = CardFlags.lowInt((Long) seat.getHistory().elementAt(k));
            }
            e.results[i] = r;
        }
        state = null;
        broadcast(e);
        for (Client client : seated) {
            if (client != null) {
                try {
                    service.server.accountChanged(client);
                    service.server.gamePlayed(client.account.id());
                } catch (IOException ex) {
                    // the client went away
                }
            }
        }
        for (int i = 0; i < names.length; i++) {
            if (seated[i] == null && names[i] != null) {
                free(i + 1);
            }
        }
    }

    // ---- what the watchers are told

    private TableEvent event(int type, int place) {
        TableEvent e = new TableEvent();
        e.type = type;
        e.place = place;
        e.gameId = gameId;
        return e;
    }

    private void broadcast(TableEvent e) {
        if (e.type >= 3 && e.type <= 6) {
            played.add(e);
        }
        for (Client client : watchers) {
            send(client, e);
        }
    }

    /** The running game's events so far, for a client that has just opened the table. */
    void replay(Client client) {
        if (state != null) {
            for (TableEvent e : played) {
                send(client, e);
            }
        }
    }

    private void refuse(Client client, String text) {
        TableEvent e = event(9, 0);
        e.text = text;
        send(client, e);
    }

    private void send(Client client, TableEvent e) {
        send(client, 30, MessageWriter.create().putLong(1, id).writeMessage(2, TableProtocol.writeEvent(e)));
    }

    static void send(Client client, int type, MessageWriter body) {
        try {
            client.send(TableService.ID, type, body);
        } catch (IOException e) {
            // the client went away; it is dropped when its connection ends
        }
    }
}
