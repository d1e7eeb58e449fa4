package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A table of data rows under a header, one row selected. Up and down (or a tap) select a row:
 * the listener gets code 11 with the row's first cell widget. Fire, or a tap on the selected row,
 * activates it: code 10. Rows are added through model (counted with the header row) and removed
 * with removeRow; each frame onIdle runs.
 */
public class DataGrid extends TableWidget {

    public final GridModel model = new GridModel(this);
    private int selectedRow = -1;
    private boolean armed;

    public DataGrid(int[] columns, int[] rows) {
        super(columns, rows);
    }

    /** The grid takes the whole width it is given. */
    public final void initialize() {
        setWidth(-200);
    }

    /** Makes the header row's cells, one per column. */
    public final void initializeHeader() {
        for (int i = 0; i < columnCount; i++) {
            row(i);
        }
    }

    /** Colours the data rows there are. */
    public final void initializeBody() {
        GridUpdater.refreshGrid(this);
    }

    /** The header cell of column. */
    public final CellContainer getColumn(int column) {
        return row(column);
    }

    /** The insets of column's header cell. */
    public final void setColumnLayout(int column, int left, int top, int right, int bottom) {
        row(column).setPadding(left, top, right, bottom);
    }

    /** The insets of a data cell. */
    public final void setCellLayout(int column, int row, int left, int top, int right, int bottom) {
        cellAt(column, row).setPadding(left, top, right, bottom);
    }

    public final void removeRow(int row) {
        deleteRow(row + cells.firstRow);
        if (selectedRow >= getRowCount()) {
            selectedRow = getRowCount() - 1;
        }
        layout();
    }

    /** The widget of a data row's first cell, which stands for the row in events. */
    private Command2 rowWidget(int row) {
        Command2 cell = cellAt(0, row);
        return cell instanceof ContainerView && ((ContainerView) cell).content != null ? ((ContainerView) cell).content : cell;
    }

    private void select(int row) {
        selectedRow = row;
        invalidate();
        if (listener != null) {
            listener.handleEvent(11, this, rowWidget(row));
        }
    }

    /** Called every frame while the grid is on the display. */
    protected void onIdle(int pointerCount) {
    }

    protected void update(int delta) {
        super.update(delta);
        onIdle(0);
    }

    public boolean handleKey(int keyCode) {
        int step = keyCode == 1 ? -1 : keyCode == 6 ? 1 : 0;
        int next = selectedRow + step;
        if (step != 0 && next >= 0 && next < getRowCount()) {
            select(next);
            Rect r = rowBounds(next + cells.firstRow);
            if (r.getTop() < bounds.getTop()) {
                scrollBy(r.getTop() - bounds.getTop());
            } else if (r.getBottom() > bounds.getBottom()) {
                scrollBy(r.getBottom() - bounds.getBottom());
            }
            return true;
        }
        return keyCode == 8 && selectedRow >= 0;
    }

    public boolean handleKeyDown(int keyCode) {
        if (keyCode == 8 && selectedRow >= 0 && listener != null) {
            listener.handleEvent(10, this, rowWidget(selectedRow));
            return true;
        }
        return false;
    }

    public boolean handleInput(PointerEvent event) {
        armed = false;
        if (handlePointer(event)) {
            int row = rowAt(event.y) - cells.firstRow;
            if (row >= 0) {
                armed = row == selectedRow;
                if (!armed) {
                    select(row);
                }
            }
            return true;
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        if (armed && handlePointer(event) && rowAt(event.y) - cells.firstRow == selectedRow && listener != null) {
            listener.handleEvent(10, this, rowWidget(selectedRow));
        }
        armed = false;
        return false;
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        if (selectedRow >= 0 && selectedRow < getRowCount()) {
            Rect r = rowBounds(selectedRow + cells.firstRow);
            Draw.pushClip(g);
            g.clipRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            Draw.drawPanel(g, r.getLeft(), r.getTop(), r.width, r.height, Theme.CARET_COLOR);
            Draw.popClip(g);
        }
    }

    protected void paintOverlay(Graphics g) {
    }
}
