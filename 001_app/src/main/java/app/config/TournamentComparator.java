package app.config;

/** Orders the tournament list: earliest start first (sit-and-gos, with none, lead), then by name. */
public final class TournamentComparator implements ValueComparator {

    private final StringComparator names = new StringComparator(true);

    public int compare(Object first, Object second) {
        TournamentData a = ((TournamentItem) first).tournament;
        TournamentData b = ((TournamentItem) second).tournament;
        long startA = TournamentUtil.getStartTime(a);
        long startB = TournamentUtil.getStartTime(b);
        if (startA != startB) {
            return startA < startB ? -1 : 1;
        }
        return names.compare(a.info.name, b.info.name);
    }
}
