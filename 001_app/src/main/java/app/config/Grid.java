package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A grid whose widgets each sit in a CellContainer, which gives the cell its colour and padding.
 * place(w, column, row) adds rows as needed. A framed grid draws lines around its cells.
 */
public class Grid extends GridLayout {

    public boolean framed;
    private int borderColor;

    public Grid(int[] columns, int[] rows) {
        super(columns, rows);
    }

    /** Puts w in the cell at column, row (its container stays, so its colour and padding do). */
    public void place(Command2 w, int column, int row) {
        cellAt(column, row).setChild(w);
        layout();
    }

    /** The container of the cell at column, row, made when first asked for. */
    public CellContainer cellAt(int column, int row) {
        while (row >= rows.length) {
            insertRow(rows.length, -201);
        }
        CellContainer cell = (CellContainer) getCell(column, row);
        if (cell == null) {
            cell = new CellContainer();
            cell.setWidth(-200);
            setCell(cell, column, row);
        }
        return cell;
    }

    public final void setCellColor(int column, int row, int color) {
        cellAt(column, row).setBackgroundColor(color);
    }

    /** Lines in the border colour around each cell. */
    public final void setOption(boolean framed) {
        this.framed = framed;
    }

    public final void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Whether the grid's height follows its rows (else it takes all its space). */
    public final void setWrap(boolean wrap) {
        height = wrap ? -1 : -200;
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        if (framed) {
            g.setColor(borderColor);
            for (int i = 0; i < children.size(); i++) {
                Rect b = childAt(i).bounds;
                g.drawRect(bounds.getLeft() + b.getLeft(), bounds.getTop() + b.getTop() - scrollY, b.width - 1, b.height - 1);
            }
        }
    }
}
