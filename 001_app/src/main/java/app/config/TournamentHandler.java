package app.config;

/**
 * Empty responses are ignored and rejections only logged. A null tournament id leaves the screen
 * manager unchanged.
 */
final class TournamentHandler implements TournamentListener {
    private final ScreenManager tournament;

    @Override
    public final void onEmptyResponse(Class responseClass) {
    }

    @Override
    public final void onRequestRejected(Class requestClass, boolean isServerError) {
        Log2.getLogger().debug("searchTournamentByNameRequest - reject");
    }

    @Override
    public final void onTournamentId(Long tournamentId) {
        if (tournamentId != null) {
            tournament.setTournamentId(tournamentId.longValue());
        }
    }

    TournamentHandler(ScreenManager tournament) {
        this.tournament = tournament;
    }
}
