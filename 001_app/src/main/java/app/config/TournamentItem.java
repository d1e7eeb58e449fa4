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
            view = new GridLayout(renderer.alignX(), new int[] { -201 });
            refresh();
        }
        return view;
    }

    /** Fills the row's cells anew from the tournament's data; the row stays, selected or not. */
    void refresh() {
        int length = renderer.alignX().length;
        for (int i = 0; i < length; i++) {
            view.setCell(renderer.create(tournament, i), i, 0);
        }
    }

    /** The name, which a text filter matches. */
    public String toString() {
        return tournament.info.name;
    }
}
