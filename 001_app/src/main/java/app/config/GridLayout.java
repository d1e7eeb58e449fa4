package app.config;

/**
 * A grid of cells, one widget each: columns and rows sized -200 share the space the others
 * leave, -201 (or any other negative size) take their widest or tallest cell, and 0 or more are
 * fixed. A cell's widget is placed in it by its align bits.
 */
final class GridLayout extends ComponentContainer {

    private final int[] columns;
    private final int[] rows;
    private final Command2[] cells;

    GridLayout(int[] columns, int[] rows) {
        this.columns = columns;
        this.rows = rows;
        cells = new Command2[columns.length * rows.length];
    }

    /** count sizes, pattern repeated. */
    static int[] repeat(int count, int[] pattern) {
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = pattern[i % pattern.length];
        }
        return sizes;
    }

    /** Puts c (or nothing, when null) in the cell of column x and row y. */
    void setCell(Command2 c, int x, int y) {
        int i = y * columns.length + x;
        if (cells[i] != null) {
            removeChild(cells[i]);
        }
        cells[i] = c;
        if (c != null) {
            addChild(c);
        }
    }

    void setRowHeight(int height, int row) {
        rows[row] = height;
    }

    void setColumnWidth(int width, int column) {
        columns[column] = width;
    }

    private int preferred(int index, boolean column) {
        int size = 0;
        int count = column ? rows.length : columns.length;
        for (int k = 0; k < count; k++) {
            Command2 c = cells[column ? k * columns.length + index : index * columns.length + k];
            if (c != null && c.hasFlag(8192)) {
                size = Math.max(size, column ? c.preferredWidth() : c.preferredHeight());
            }
        }
        return size;
    }

    /** The sizes of the columns (or rows) in the space given. */
    private int[] sizes(int[] requested, int space, boolean column) {
        int[] sizes = new int[requested.length];
        int fills = 0;
        for (int i = 0; i < requested.length; i++) {
            if (requested[i] == -200) {
                fills++;
            } else {
                sizes[i] = requested[i] >= 0 ? requested[i] : preferred(i, column);
                space -= sizes[i];
            }
        }
        for (int i = 0; i < requested.length && fills > 0; i++) {
            if (requested[i] == -200) {
                sizes[i] = Math.max(0, space) / fills;
            }
        }
        return sizes;
    }

    protected int getContentWidth() {
        int w = 0;
        for (int i = 0; i < columns.length; i++) {
            w += columns[i] >= 0 ? columns[i] : preferred(i, true);
        }
        return w;
    }

    protected int getContentHeight() {
        int h = 0;
        for (int i = 0; i < rows.length; i++) {
            h += rows[i] >= 0 ? rows[i] : preferred(i, false);
        }
        return h;
    }

    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        bounds.height = resolve(this.height, height, preferredHeight());
        int[] w = sizes(columns, bounds.width - getPadWidth(), true);
        int[] h = sizes(rows, bounds.height - getPadHeight(), false);
        int y = padTop;
        for (int r = 0; r < rows.length; r++) {
            int x = padLeft;
            for (int c = 0; c < columns.length; c++) {
                Command2 cell = cells[r * columns.length + c];
                if (cell != null) {
                    cell.layoutUpdate(w[c], h[r]);
                    place(cell, x, y, w[c], h[r]);
                }
                x += w[c];
            }
            y += h[r];
        }
    }
}
