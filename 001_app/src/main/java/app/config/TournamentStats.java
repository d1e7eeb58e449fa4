package app.config;

/**
 * The counts a tournament message may carry beside its description. The game only keeps the
 * last ones it was sent (TournamentData.stats).
 */
public final class TournamentStats {
}
