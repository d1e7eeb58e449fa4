/*
 * Looks up a table's parameters by name in a Player's params array and returns them typed. Every
 * getter goes through find, which scans the array in order; the named helpers only fix the
 * parameter name, and the boolean checks turn a missing or null flag into false.
 */
package app.config;

/**
 * Reads a table's parameter set (Player) by name: currency, stake, rules, limits.
 */
public final class Scores {

    /**
     * Scans in order and the first entry with an equal name wins, so a later duplicate is never
     * seen; a null player or no match gives null.
     */
    private static SessionParameter find(Player player, String name) {
        if (player != null) {
            for (int i = 0; i < player.params.length; i++) {
                if (player.params[i].name.equals(name)) {
                    return player.params[i];
                }
            }
        }
        return null;
    }

    /** The value as its type gives it (Long, Integer, Boolean or String), or null. */
    public static Object getParamValue(Player player, String name) {
        SessionParameter p = find(player, name);
        if (p == null) {
            return null;
        }
        // valueType picks the field: 1 longValue, 2 intValue, 3 boolValue; any other code, 4
        // included, falls to text.
        switch (p.valueType) {
            case 1: return p.value.longValue;
            case 2: return p.value.intValue;
            case 3: return p.value.boolValue;
            default: return p.text;
        }
    }

    /** The value the table's session settings give, when the table itself has none. */
    public static Object getFallbackParam(Player player, String name) {
        // Reads the same name from the settings Player of the table's session; null when the
        // player or its session is null.
        return player != null && player.session != null ? getParamValue(player.session.settings, name) : null;
    }

    public static Integer getIntParam(Player player, String name) {
        SessionParameter p = find(player, name);
        // Reads intValue whatever valueType says, so a parameter kept in another field yields
        // whatever intValue holds.
        return p != null ? p.value.intValue : null;
    }

    public static Long getLongParam(Player player, String name) {
        SessionParameter p = find(player, name);
        return p != null ? p.value.longValue : null;
    }

    public static Boolean getBoolParam(Player player, String name) {
        SessionParameter p = find(player, name);
        return p != null ? p.value.boolValue : null;
    }

    public static String getStringParam(Player player, String name) {
        SessionParameter p = find(player, name);
        return p != null ? p.text : null;
    }

    /** "chips", "jm", "rating", "ordinary" or "command". */
    public static String getCurrencyType(Player player) {
        return getStringParam(player, "currency");
    }

    public static Integer getStake(Player player) {
        return getIntParam(player, "stake");
    }

    public static Integer getRating(Player player) {
        return getIntParam(player, "minrating");
    }

    public static Integer getTableSetting(Player player, String name) {
        return getIntParam(player, name);
    }

    public static Integer getMatchLength(Player player) {
        return getIntParam(player, "matchlength");
    }

    /** The time a move may take, in seconds, as text; "-" without a limit. */
    public static String getTimeLabel(Player player) {
        Integer time = getIntParam(player, "movetime");
        // A movetime of 30 gives "30s"; a missing parameter or a null intValue gives "-".
        return time != null ? time + "s" : "-";
    }

    public static boolean isRated(Player player) {
        // Boolean.TRUE.equals makes a missing parameter or a null value count as false.
        return Boolean.TRUE.equals(getBoolParam(player, "rated"));
    }

    public static boolean isAutoStart(Player player) {
        return Boolean.TRUE.equals(getBoolParam(player, "autostart"));
    }

    public static boolean isQueueDisabled(Player player) {
        return Boolean.TRUE.equals(getBoolParam(player, "queuedisabled"));
    }

    public static boolean isTournament(Player player) {
        // Only the presence of tournamentid counts; its value is ignored.
        return find(player, "tournamentid") != null;
    }
}
