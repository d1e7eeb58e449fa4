package app.config;

/**
 * Answers a search for a tournament by name: the found id goes to the screen manager, no id tells
 * the user that no tournament has the name; rejections are only logged.
 */
final class TournamentHandler implements TournamentListener {
    private final ScreenManager tournament;

    @Override
    public final void onRequestAccepted(Class responseClass) {
    }

    @Override
    public final void onRequestRejected(Class requestClass, boolean isServerError) {
        Log2.getLogger().debug("searchTournamentByNameRequest - reject");
    }

    @Override
    public final void onTournamentId(Long tournamentId) {
        if (tournamentId != null) {
            tournament.setTournamentId(tournamentId.longValue());
        } else {
            Notifier.showNotice("_tournamentnotfound");
        }
    }

    TournamentHandler(ScreenManager tournament) {
        this.tournament = tournament;
    }
}
