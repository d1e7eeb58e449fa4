package app.config;

/** Keeps a data grid's rows in alternate backgrounds as rows come, move and go. */
public final class GridUpdater {

    /** Gives data row row the background of its place. */
    public static void refreshCell(DataGrid grid, int row) {
        Palette background = row % 2 == 0 ? GameConfig.BLUE_PALETTE_1 : GameConfig.BLUE_PALETTE_2;
        for (int column = 0; column < grid.getColumnCount(); column++) {
            grid.cellAt(column, row).setBackground(background);
        }
    }

    /** Refreshes every data row and lays the grid out again. */
    public static void refreshGrid(DataGrid grid) {
        for (int row = 0; row < grid.getRowCount(); row++) {
            refreshCell(grid, row);
        }
        grid.layout();
    }
}
