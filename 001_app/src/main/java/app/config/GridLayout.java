package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * Widgets in the cells of columns and rows, setCell(w, column, row). A column width or row
 * height of 0 or more is fixed, -201 takes the cells' own size, -200 shares what the others leave
 * and -1 to -100 is that percent of the space. While stretch is set each cell widget takes its
 * whole cell, else its own size placed by its align bits. The cells are kept row by row in cells.
 */
public class GridLayout extends ComponentContainer {

    int[] columns;
    int[] rows;
    public int columnCount;
    public final GridData cells = new GridData(this);
    public boolean stretch = true;
    /** Gap between cells, in pixels. */
    public int spacing;
    /** Top, left, bottom and right colours of the lines around the cells, or null for none. */
    int[] borderColors;
    private int[] columnX;
    private int[] rowY;

    public GridLayout(int[] columns, int[] rows) {
        this.columns = columns;
        this.rows = new int[0];
        columnCount = columns.length;
        for (int i = 0; i < rows.length; i++) {
            insertRow(i, rows[i]);
        }
    }

    /** expandX and expandY make the grid fill its space across and down. */
    public GridLayout(int[] columns, int[] rows, boolean expandX, boolean expandY) {
        this(columns, rows);
        if (expandX) {
            width = -200;
        }
        if (expandY) {
            height = -200;
        }
    }

    /** count sizes taken from pattern over and over: repeat(3, {a, b}) is {a, b, a}. */
    public static int[] repeat(int count, int[] pattern) {
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = pattern[i % pattern.length];
        }
        return sizes;
    }

    public static void setBorderColors(GridLayout grid, int top, int left, int bottom, int right) {
        grid.borderColors = new int[] {top, left, bottom, right};
    }

    /**
     * Whether the grid may keep its layout between changes. This grid lays itself out on each
     * change and paints only the cells that meet the clip, so there is nothing to switch.
     */
    public final void setOptimized(boolean optimized) {
    }

    public final int getColumnCount() {
        return columnCount;
    }

    /** Puts w (null empties the cell) in a cell; rows are added as needed, taking their cells' height. */
    public void setCell(Command2 w, int column, int row) {
        while (row >= rows.length) {
            insertRow(rows.length, -201);
        }
        int index = row * columnCount + column;
        Command2 old = (Command2) cells.cells.get(index);
        if (old != null && old != w) {
            old.parent = null;
        }
        cells.cells.set(w, index);
        sync();
    }

    public final Command2 getCell(int column, int row) {
        return (Command2) cells.cells.get(row * columnCount + column);
    }

    public final void setRowHeight(int height, int row) {
        rows[row] = height;
        layout();
    }

    public final void setColumnWidth(int width, int column) {
        columns[column] = width;
        layout();
    }

    final void insertRow(int at, int height) {
        int[] more = new int[rows.length + 1];
        System.arraycopy(rows, 0, more, 0, at);
        more[at] = height;
        System.arraycopy(rows, at, more, at + 1, rows.length - at);
        rows = more;
        for (int i = 0; i < columnCount; i++) {
            cells.cells.insertAt(null, at * columnCount);
        }
    }

    /** Takes a row and its cells away. */
    final void deleteRow(int at) {
        for (int i = 0; i < columnCount; i++) {
            Command2 c = (Command2) cells.cells.get(at * columnCount);
            if (c != null) {
                c.parent = null;
            }
            cells.cells.removeAt(at * columnCount);
        }
        int[] fewer = new int[rows.length - 1];
        System.arraycopy(rows, 0, fewer, 0, at);
        System.arraycopy(rows, at + 1, fewer, at, rows.length - at - 1);
        rows = fewer;
        sync();
    }

    /** Makes the children the cells the list holds, in its order. */
    final void sync() {
        children.removeAllElements();
        for (int i = 0; i < cells.cells.size(); i++) {
            Command2 c = (Command2) cells.cells.get(i);
            if (c != null) {
                c.parent = this;
                children.addElement(c);
            }
        }
        invalidate();
    }

    /** Sizes of specs within space; own(i) gives the cells' size of line i. */
    private int[] sizes(int[] specs, int space, boolean across) {
        int[] out = new int[specs.length];
        int used = spacing * Math.max(0, specs.length - 1);
        int fills = 0;
        for (int i = 0; i < specs.length; i++) {
            int s = specs[i];
            out[i] = s >= 0 ? s : s == -200 ? 0 : s == -201 ? own(i, across) : space * -s / 100;
            if (s == -200) {
                fills++;
            }
            used += out[i];
        }
        int left = Math.max(0, space - used);
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] == -200) {
                out[i] = left / fills;
            }
        }
        return out;
    }

    /** The largest own size (across: width) of the cells in column or row i. */
    private int own(int i, boolean across) {
        int size = 0;
        int count = across ? rows.length : columnCount;
        for (int j = 0; j < count; j++) {
            Command2 c = across ? getCell(i, j) : getCell(j, i);
            if (c != null) {
                size = Math.max(size, across ? c.preferredWidth() : c.bounds.height);
            }
        }
        return size;
    }

    private static int sum(int[] sizes, int spacing) {
        int total = spacing * Math.max(0, sizes.length - 1);
        for (int i = 0; i < sizes.length; i++) {
            total += sizes[i];
        }
        return total;
    }

    private static boolean fills(int[] specs) {
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] == -200) {
                return true;
            }
        }
        return false;
    }

    protected int getContentWidth() {
        int total = spacing * Math.max(0, columnCount - 1);
        for (int i = 0; i < columnCount; i++) {
            total += columns[i] >= 0 ? columns[i] : own(i, true);
        }
        return total;
    }

    protected int getContentHeight() {
        int total = spacing * Math.max(0, rows.length - 1);
        for (int i = 0; i < rows.length; i++) {
            int own = 0;
            for (int j = 0; j < columnCount; j++) {
                Command2 c = getCell(j, i);
                own = c != null ? Math.max(own, c.preferredHeight()) : own;
            }
            total += rows[i] >= 0 ? rows[i] : own;
        }
        return total;
    }

    protected void layoutUpdate(int width, int height) {
        int spaceW = (this.width >= 0 ? this.width : width) - getPadWidth();
        int[] colW = sizes(columns, spaceW, true);
        bounds.width = this.width >= 0 ? this.width
                : this.width == -200 || fills(columns) ? width : Math.min(width, sum(colW, spacing) + getPadWidth());
        // Cells first take their column's width, so that rows sized by their cells know their height.
        for (int i = 0; i < cells.cells.size(); i++) {
            Command2 c = (Command2) cells.cells.get(i);
            if (c != null) {
                c.layoutUpdate(colW[i % columnCount], Integer.MAX_VALUE / 2);
            }
        }
        int spaceH = (this.height >= 0 ? this.height : scrollable ? Integer.MAX_VALUE / 2 : height) - getPadHeight();
        int[] rowH = sizes(rows, fills(rows) && spaceH > height ? height - getPadHeight() : spaceH, false);
        contentHeight = sum(rowH, spacing) + getPadHeight();
        bounds.height = this.height >= 0 ? this.height
                : this.height == -200 || fills(rows) ? height : Math.min(height, contentHeight);
        columnX = new int[columnCount + 1];
        rowY = new int[rows.length + 1];
        columnX[0] = padLeft;
        for (int i = 0; i < columnCount; i++) {
            columnX[i + 1] = columnX[i] + colW[i] + spacing;
        }
        rowY[0] = padTop;
        for (int i = 0; i < rows.length; i++) {
            rowY[i + 1] = rowY[i] + rowH[i] + spacing;
        }
        for (int i = 0; i < cells.cells.size(); i++) {
            Command2 c = (Command2) cells.cells.get(i);
            if (c != null) {
                int col = i % columnCount;
                int row = i / columnCount;
                int w = c.width;
                int h = c.height;
                if (stretch) {
                    // The cell's size, asked for while laying it out, so its own content follows.
                    c.width = colW[col];
                    c.height = rowH[row];
                }
                c.layoutUpdate(colW[col], rowH[row]);
                c.width = w;
                c.height = h;
                place(c, columnX[col], rowY[row], colW[col], rowH[row]);
            }
        }
        scrollBy(0);
    }

    /** The row the screen y falls in, or -1. */
    final int rowAt(int y) {
        int top = getAbsoluteY(null) + bounds.getTop() - scrollY;
        for (int i = 0; rowY != null && i < rows.length; i++) {
            if (y >= top + rowY[i] && y < top + rowY[i + 1]) {
                return i;
            }
        }
        return -1;
    }

    /** The rectangle of row, in the grid's parent's coordinates. */
    final Rect rowBounds(int row) {
        return new Rect(bounds.getLeft(), bounds.getTop() + rowY[row] - scrollY, bounds.width, rowY[row + 1] - rowY[row] - spacing);
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        if (borderColors != null && columnX != null) {
            int left = bounds.getLeft();
            int top = bounds.getTop() - scrollY;
            int right = left + columnX[columnCount] - spacing;
            int bottom = top + rowY[rows.length] - spacing;
            for (int i = 0; i <= rows.length; i++) {
                g.setColor(borderColors[i == 0 ? 0 : 2]);
                g.drawLine(left + padLeft, top + rowY[i], right, top + rowY[i]);
            }
            for (int i = 0; i <= columnCount; i++) {
                g.setColor(borderColors[i == 0 ? 1 : 3]);
                g.drawLine(left + columnX[i], top + padTop, left + columnX[i], bottom);
            }
        }
    }
}
