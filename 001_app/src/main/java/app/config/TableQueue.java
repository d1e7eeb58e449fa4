package app.config;

import java.util.Vector;

/**
 * The tournament service (9): the tournament list and its changes, a search by name, registration,
 * the tournament data of the tables a tournament plays at, and its rebuy and add-on. Requests: 1
 * the list (its changes follow), 3 search {1 name}, 5 register {1 tournament}, 7 a table's
 * tournament data {1 tournament, 2 kind, 3 join: its changes follow}, 13 take an offer {1
 * tournament, 2 kind: 2 rebuy, 3 add-on}. Answers and pushes: 2 {1 tournament (Bid), repeated}:
 * the list, then each tournament that comes or changes; 4 {1 id}, without it when no tournament
 * has the name; 6 and 14 {1 text}: how the registration or the offer went; 8 {1 tournament id, 2
 * event type, 3 tournament}; 10 {1 id}: a tournament gone; 12 {1 id, 2 prize pool}.
 */
public final class TableQueue extends ServiceManager {

    static final int ID = 9;
    private static TableQueue instance;
    /** The tables that hear their tournament's data: {Long tournament id, TableCallbacks, Boolean join}. */
    private final Vector tables = new Vector();
    /** The tournament list shown, or null. */
    static TournamentsScreen screen;

    private TableQueue() {
        super(ID, true);
    }

    static TableQueue getInstance() {
        if (instance == null) {
            instance = new TableQueue();
        }
        return instance;
    }

    protected Protocol createProtocol() {
        return new Handler(ConnectionManager.getConnection());
    }

    /**
     * Hands table its tournament's data, then its changes when join is set. The request waits
     * for the service when it is down.
     */
    static void queueTable(long tournamentId, int kind, Boolean join, TableCallbacks table, boolean wait) {
        TableQueue queue = getInstance();
        synchronized (queue) {
            for (int i = queue.tables.size() - 1; i >= 0; i--) {
                if (((Object[]) queue.tables.elementAt(i))[1] == table) {
                    queue.tables.removeElementAt(i);
                }
            }
            queue.tables.addElement(new Object[] {new Long(tournamentId), table,
                    Boolean.TRUE.equals(join) ? Boolean.TRUE : Boolean.FALSE});
        }
        queue.protocol.send(7, MessageWriter.create().putLong(1, tournamentId).putInt(2, kind)
                .putInt(3, Boolean.TRUE.equals(join) ? 1 : 0).toByteArray());
    }

    /** Shows the tournament list in screen, then its changes. */
    static void requestList(TournamentsScreen list) {
        screen = list;
        getInstance().protocol.send(1, new byte[0]);
    }

    static void findTournament(String name, TournamentListener listener) {
        if (getInstance().register(TournamentListener.class, listener, false)) {
            getInstance().protocol.send(3, MessageWriter.create().writeString(1, name).toByteArray());
        }
    }

    /** The tournament's table, when it starts, opens through the table service, which must hear it. */
    static void register(long tournamentId) {
        TableManager.getInstance();
        getInstance().protocol.send(5, MessageWriter.create().putLong(1, tournamentId).toByteArray());
    }

    /** Takes the tournament's rebuy (2) or add-on (3) at the table. */
    static void takeOffer(Table2 table, int kind) {
        getInstance().protocol.send(13, MessageWriter.create().putLong(1, table.getTournamentNumber().longValue())
                .putInt(2, kind).toByteArray());
    }

    private final class Handler extends Protocol {

        Handler(Connection channel) {
            super(channel);
        }

        protected void onMessage(int type, MessageReader body) {
            Vector tournaments = new Vector();
            Long id = null;
            long value = 0;
            int eventType = 0;
            String text = null;
            while (body.next()) {
                if (type == 2 || type == 8 && body.field == 3) {
                    tournaments.addElement(Bid.read(body.getMessage()));
                } else if (type == 6 || type == 14) {
                    text = body.getString();
                } else if (body.field == 1) {
                    id = new Long(body.getLong());
                } else if (type == 8) {
                    eventType = body.getInt();
                } else {
                    value = body.getLong();
                }
            }
            TournamentsScreen list = screen;
            if (type == 2 && list != null) {
                for (int i = 0; i < tournaments.size(); i++) {
                    list.onTournament((Bid) tournaments.elementAt(i));
                }
            } else if (type == 4) {
                TournamentListener listener = (TournamentListener) takeListener(TournamentListener.class);
                if (listener != null) {
                    listener.onTournamentId(id);
                }
            } else if (type == 6 || type == 14) {
                Notifier.showNotice(text);
            } else if (type == 8 && tournaments.size() > 0) {
                TournamentEvent event = new TournamentEvent();
                event.type = eventType;
                Object[] waiting;
                synchronized (TableQueue.this) {
                    waiting = new Object[tables.size()];
                    tables.copyInto(waiting);
                }
                for (int i = 0; i < waiting.length; i++) {
                    Object[] entry = (Object[]) waiting[i];
                    if (entry[0].equals(id)) {
                        ((TableCallbacks) entry[1]).onTournamentData(event, (Bid) tournaments.elementAt(0));
                        if (!Boolean.TRUE.equals(entry[2])) {
                            synchronized (TableQueue.this) {
                                tables.removeElement(entry);
                            }
                        }
                    }
                }
            } else if (type == 10 && list != null) {
                list.onRemoved(id.longValue());
            } else if (type == 12 && list != null) {
                list.onPrizePool(id.longValue(), new Long(value));
            }
        }
    }
}
