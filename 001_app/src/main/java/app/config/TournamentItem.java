package app.config;

/** One tournament of the list and the row that shows it, one cell per column of the renderer. */
public final class TournamentItem {

    public final TournamentData tournament;
    private final TournamentCellFactory renderer;
    private GridLayout view;

    public TournamentItem(TournamentData tournament, TournamentCellFactory renderer) {
        this.tournament = tournament;
        this.renderer = renderer;
    }

    public Command2 getView() {
        if (view == null) {
            int[] columns = renderer.alignX();
            view = new GridLayout(columns, new int[] { -201 });
            for (int i = 0; i < columns.length; i++) {
                view.setCell(renderer.create(tournament, i), i, 0);
            }
        }
        return view;
    }

    /** The name, which a text filter matches. */
    public String toString() {
        return tournament.info.name;
    }
}
