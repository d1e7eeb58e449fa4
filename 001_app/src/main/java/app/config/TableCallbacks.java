package app.config;

/** A table that hears its tournament's data. */
public interface TableCallbacks extends ServiceListener {
    void onTournamentData(TournamentEvent event, Bid tournament);
}
