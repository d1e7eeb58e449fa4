package app.config;

import java.util.Hashtable;

/** When the game first saw each tournament's tables (Long id → Long time in ms). */
public final class TournamentRegistry {
    public static final Hashtable startTimes = new Hashtable();
}
