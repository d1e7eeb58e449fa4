package app.config;

/** Reads one match of a tournament: {1 round, 2 table number}. */
public final class MatchParser {

    /** The match as {round, table number}. */
    public static int[] parse(byte[] match) {
        int[] ret = new int[2];
        MessageReader r = new MessageReader(match);
        while (r.next()) {
            if (r.field == 1) {
                ret[0] = r.getInt();
            } else if (r.field == 2) {
                ret[1] = r.getInt();
            }
        }
        return ret;
    }
}
