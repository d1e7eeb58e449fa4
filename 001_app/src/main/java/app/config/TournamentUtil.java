package app.config;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads a tournament's parameters (currency, buy-in, guaranteed prize, start time, add-on and
 * rebuy offers) and formats them for the list and the table.
 */
public final class TournamentUtil {

    private static SessionParameter find(Bid info, String name) {
        for (int i = 0; i < info.params.length; i++) {
            if (info.params[i].name.equals(name)) {
                return info.params[i];
            }
        }
        return null;
    }

    public static SessionParameter getParameter(TournamentData data, String name) {
        return find(data.info, name);
    }

    /** A table of the tournament is open: the tournament's start is counted from now, once. */
    public static void prepare(Table2 table) {
        Long id = new Long(table.getTournamentData().info.id);
        if (TournamentRegistry.startTimes.get(id) == null) {
            TournamentRegistry.startTimes.put(id, new Long(System.currentTimeMillis()));
        }
    }

    /** "chips" or "jm". */
    public static String getCurrencyType(Bid info) {
        SessionParameter p = find(info, "currency");
        return p != null ? p.text : null;
    }

    /** The currency's name as it follows an amount: " Chips" or " JM". */
    public static String getCurrencyName(Bid info) {
        return getCurrencyName(info, false);
    }

    /** The currency's name, alone when plain, else with the space that puts it after an amount. */
    public static String getCurrencyName(Bid info, boolean plain) {
        String type = getCurrencyType(info);
        String name = "chips".equals(type) ? "Chips" : "jm".equals(type) ? "JM" : "";
        return plain || name.length() == 0 ? name : " " + name;
    }

    private static long getLong(TournamentData data, String name) {
        SessionParameter p = getParameter(data, name);
        return p != null && p.value.longValue != null ? p.value.longValue.longValue() : 0;
    }

    public static long getGuaranteed(TournamentData data) {
        return getLong(data, "guaranteed");
    }

    /** The start in ms since 1970, 0 when the tournament starts once it is full. */
    public static long getStartTime(TournamentData data) {
        return getLong(data, "starttime");
    }

    /** The round of the last match played, or null before the first. */
    public static Integer getLastRound(TournamentData data) {
        int[] match = (int[]) data.matches.last();
        return match != null ? new Integer(match[0]) : null;
    }

    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        return c;
    }

    /** "dd.mm"; empty for no time. */
    public static String formatDate(long time) {
        if (time == 0) {
            return "";
        }
        Calendar c = calendar(time);
        return twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "." + twoDigits(c.get(Calendar.MONTH) + 1);
    }

    /** "hh:mm"; empty for no time. */
    public static String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        Calendar c = calendar(time);
        return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
    }

    /** The buy-in, with the currency's name when asked, or free text when there is none. */
    public static String formatBuyIn(TournamentData data, String free, boolean withCurrency) {
        long buyIn = getLong(data, "buyin");
        if (buyIn == 0) {
            return free;
        }
        return withCurrency ? buyIn + getCurrencyName(data.info) : String.valueOf(buyIn);
    }

    /** How many places win a prize. */
    public static String formatPrizes(ObjectList prizes) {
        return String.valueOf(prizes.size());
    }
}
