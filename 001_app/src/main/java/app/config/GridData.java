package app.config;

/**
 * The cells of a grid, row by row, columnCount to a row (an empty cell is null). Whoever moves
 * cells in the list directly calls refresh afterwards.
 */
public final class GridData {

    public final ObjectList cells = new ObjectList();
    private final GridLayout owner;
    /** Rows before the first data row (a table's header). */
    int firstRow;

    GridData(GridLayout owner) {
        this.owner = owner;
    }

    /** The cell of data row row and column column. */
    public Command2 getCell(int row, int column) {
        return (Command2) cells.get((row + firstRow) * owner.columnCount + column);
    }

    /** Makes the grid show the cells as the list now holds them. */
    public void refresh() {
        owner.sync();
    }
}
