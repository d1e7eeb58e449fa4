package app.config;

/**
 * What a tournament message to a table tells: 1 the tournament's data (sent when a table asks
 * for it and again whenever the tournament changes).
 */
public final class TournamentEvent {
    public int type;
}
