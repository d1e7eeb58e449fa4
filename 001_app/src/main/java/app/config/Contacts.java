package app.config;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The contacts service (20): the user's friends and ignored players, the lists of players the
 * player sources show, where a player is playing, and private messages. Requests: 1 a list {1
 * query}; 3 add a friend {1 id}; 5 ignore or stop ignoring {1 id}; 7 find a player {1 id}; 9 a
 * private message {1 to, 2 text}; 11 the messages that came while the user was away {}. Answers:
 * 2 {1 query, 2 player (repeated)}, a player being {1 id, 2 name, 3 online, 4 friend, 5 ignored};
 * 4 the friend added, a player; 6 {1 id, 2 ignored}; 8 {1 id, 2 name, 3 table name, when at one};
 * and the push 14 {1 from, 2 name, 3 text}, a message.
 */
public final class Contacts extends ServiceManager {

    private static Contacts instance;
    private static final Hashtable friends = new Hashtable();
    private static final Hashtable ignored = new Hashtable();
    /** The listener class waiting for each query's list. */
    private final Hashtable queries = new Hashtable();

    private Contacts() {
        super(20, true);
    }

    public static Contacts getInstance() {
        if (instance == null) {
            instance = new Contacts();
        }
        return instance;
    }

    protected Protocol createProtocol() {
        return new Protocol(ConnectionManager.getConnection()) {
            protected void onMessage(int type, MessageReader body) {
                receive(type, body);
            }
        };
    }

    /** The contacts service is up: the user is signed in and connected. */
    public static boolean isConnected() {
        return Connection.isOnline() && CurrentUser.isLoggedIn();
    }

    public static boolean isFriend(long id) {
        return friends.containsKey(new Long(id));
    }

    /** The contact of id: a friend's or ignored player's record, else a new one. */
    public static PlayerRef getContact(long id) {
        PlayerRef contact = (PlayerRef) friends.get(new Long(id));
        if (contact == null) {
            contact = (PlayerRef) ignored.get(new Long(id));
        }
        return contact != null ? contact : new PlayerRef(id, null);
    }

    public static void addFriend(long id, String name) {
        send(3, MessageWriter.create().putLong(1, id));
    }

    public static void toggleIgnore(long id, String name) {
        send(5, MessageWriter.create().putLong(1, id));
    }

    static void findPlayer(long id) {
        send(7, MessageWriter.create().putLong(1, id));
    }

    static void sendMessage(long to, String text) {
        send(9, MessageWriter.create().putLong(1, to).writeString(2, text));
    }

    /** Asks for the players of source's query; they come to source.onPlayers. */
    static void requestList(PlayerSource source) {
        Contacts contacts = getInstance();
        synchronized (contacts) {
            if (contacts.register(source.getClass(), source, false)) {
                contacts.queries.put(new Integer(source.query), source.getClass());
                send(1, MessageWriter.create().putInt(1, source.query));
            }
        }
    }

    /** Once signed in, the user asks for the messages that came while away. */
    protected void onStateChanged(boolean nowUp) {
        if (nowUp) {
            send(11, MessageWriter.create());
        }
    }

    private static void send(int type, MessageWriter body) {
        getInstance().protocol.send(type, body.toByteArray());
    }

    private void receive(int type, MessageReader body) {
        if (type == 2) {
            int query = 0;
            Vector players = new Vector();
            while (body.next()) {
                if (body.field == 1) {
                    query = body.getInt();
                } else {
                    players.addElement(readPlayer(body.getMessage()));
                }
            }
            PlayerRef[] list = new PlayerRef[players.size()];
            players.copyInto(list);
            Object listenerClass = queries.remove(new Integer(query));
            PlayerSource source = listenerClass != null ? (PlayerSource) takeListener((Class) listenerClass) : null;
            if (source != null) {
                synchronized (SettingsStore.getLock()) {
                    source.onPlayers(list);
                }
            }
        } else if (type == 4) {
            PlayerRef friend = readPlayer(body);
            Notifier.showNotice(Calc.format("_friendadded", new String[] {friend.name}, true));
        } else if (type == 6) {
            long id = 0;
            boolean ignore = false;
            while (body.next()) {
                if (body.field == 1) {
                    id = body.getLong();
                } else {
                    ignore = body.getBoolean();
                }
            }
            PlayerRef contact = getContact(id);
            if (ignore) {
                ignored.put(new Long(id), contact);
            } else {
                ignored.remove(new Long(id));
            }
        } else if (type == 8) {
            String name = null;
            String table = null;
            while (body.next()) {
                if (body.field == 2) {
                    name = body.getString();
                } else if (body.field == 3) {
                    table = body.getString();
                }
            }
            Notifier.showNotice(table != null ? Calc.format("_playsat", new String[] {name, table}, true)
                    : Calc.format("_notplaying", new String[] {name}, true));
        } else if (type == 14) {
            long from = 0;
            String name = null;
            String text = null;
            while (body.next()) {
                if (body.field == 1) {
                    from = body.getLong();
                } else if (body.field == 2) {
                    name = body.getString();
                } else {
                    text = body.getString();
                }
            }
            PrivateChat.receive(from, name, text);
        }
    }

    /** Reads a player and keeps what it says of friendship and ignoring. */
    private static PlayerRef readPlayer(MessageReader r) {
        PlayerRef player = new PlayerRef(0, null);
        boolean friend = false;
        boolean ignore = false;
        while (r.next()) {
            switch (r.field) {
                case 1: player.id = r.getLong(); break;
                case 2: player.name = r.getString(); break;
                case 3: player.online = r.getBoolean(); break;
                case 4: friend = r.getBoolean(); break;
                default: ignore = r.getBoolean(); break;
            }
        }
        Long key = new Long(player.id);
        if (friend) {
            friends.put(key, player);
        } else {
            friends.remove(key);
        }
        if (ignore) {
            ignored.put(key, player);
        } else {
            ignored.remove(key);
        }
        return player;
    }
}
