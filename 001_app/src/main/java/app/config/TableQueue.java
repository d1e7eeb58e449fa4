package app.config;

import java.util.Hashtable;

/**
 * The tables of tournaments that wait for their tournament's data, by tournament id; the
 * tournament service hands it to them (TableCallbacks.onTournamentData).
 */
final class TableQueue {

    static final Hashtable waiting = new Hashtable();

    static void queueTable(long tournamentId, int kind, Boolean join, TableCallbacks table, boolean wait) {
        waiting.put(new Long(tournamentId), table);
    }
}
