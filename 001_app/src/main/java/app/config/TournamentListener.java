package app.config;

/** Waits for the answer of a search for a tournament by name: its id, or null when none has it. */
public interface TournamentListener extends ServiceListener {
    void onTournamentId(Long tournamentId);
}
