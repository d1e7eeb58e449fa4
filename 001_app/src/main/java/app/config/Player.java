package app.config;

/**
 * The parameter set of a table (currency, stake, players, rules...), read through Scores.
 */
public final class Player {
    public SessionParameter[] params = new SessionParameter[0];
    public SessionParameter session;
    /** "FREE" or "CASH". */
    public String gameType;
}
