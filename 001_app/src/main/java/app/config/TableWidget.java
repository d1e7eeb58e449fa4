package app.config;

/**
 * A grid with a header row above its data rows: setHeader(w, column) fills the header, place and
 * the other cell calls count data rows from 0, and newRow adds a data row of the height setOption
 * gives.
 */
public class TableWidget extends Grid {

    private int rowHeight = -201;

    public TableWidget(int[] columns, int[] rows) {
        super(columns, new int[0]);
        insertRow(0, -201);
        cells.firstRow = 1;
        for (int i = 0; i < rows.length; i++) {
            insertRow(i + 1, rows[i]);
        }
    }

    /** Gives the data rows alternate colours: even rows even, odd rows odd. */
    public static void setColors(TableWidget table, int even, int odd) {
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.columnCount; column++) {
                table.setCellColor(column, row, row % 2 == 0 ? even : odd);
            }
        }
    }

    /** The height of the rows newRow adds. */
    public final void setOption(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public final void newRow() {
        insertRow(rows.length, rowHeight);
    }

    /** The number of data rows. */
    public final int getRowCount() {
        return rows.length - 1;
    }

    /** Puts w (none when null) in the header cell of column. */
    public final void setHeader(Command2 w, int column) {
        if (w != null) {
            row(column).setChild(w);
            layout();
        }
    }

    /** The header cell of column. */
    public final CellContainer row(int column) {
        return super.cellAt(column, 0);
    }

    public CellContainer cellAt(int column, int row) {
        return super.cellAt(column, row + cells.firstRow);
    }
}
