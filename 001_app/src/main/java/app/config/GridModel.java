package app.config;

/** The cells (data) and the grid that lays them out (layout) of a data grid. */
public final class GridModel {

    public final GridData data;
    public final GridLayout layout;

    GridModel(GridLayout layout) {
        this.layout = layout;
        data = layout.cells;
    }

    /** Adds an empty row before row at (counted with the header), of the given height. */
    public void insertRow(int at, int height) {
        layout.insertRow(at, height);
    }

    /** Lays the grid out again. */
    public void refresh() {
        layout.layout();
    }

    /** Repaints the grid. */
    public void notifyChanged() {
        layout.invalidate();
    }
}
