/*
 * Static helpers that give table widgets the app's colours and placement: a clipped background
 * fill, striped cells and a top-aligned bound.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

public final class LayoutHelper {
    public static void renderView(Graphics g, Rect clip) {
        // Clipping is switched on only for this fill and switched off again afterwards.
        Draw.setClipEnabled(true);
        Draw.fillBackground(g, clip, AppConfig.SEED_VALUE, AppConfig.TABLE_BG_ALT_COLOR);
        Draw.setClipEnabled(false);
    }

    public static void prepareItems(TableWidget t) {
        TableWidget.setColors(t, AppConfig.BUTTON_COLOR, AppConfig.TABLE_ROW_COLOR);
        for (int i = 0; i < t.getRowCount(); i++) {
            int idx = AppConfig.PANEL_TEXT_COLOR;
            Command2 w = t.cells.getCell(i, 0);
            // Column 0 of every row is made unfocusable and gets the panel text colour.
            w.setFocusable(false);
            w.setTextColor(idx);
        }
        if (t.framed) {
            t.setBorderColor(AppConfig.ZERO_3);
        }
    }

    public static void setRowStyle(TableWidget t, int r, int colors) {
        // The colour follows the parity of the second argument: 4 gives BUTTON_COLOR and 5 gives
        // TABLE_ROW_COLOR.
        t.setCellColor(r, colors, colors % 2 == 0 ? AppConfig.BUTTON_COLOR : AppConfig.TABLE_ROW_COLOR);
    }

    public static void setRowStyle(Grid t, int r, int colors) {
        t.setCellColor(r, colors, colors % 2 == 0 ? AppConfig.BUTTON_COLOR : AppConfig.TABLE_ROW_COLOR);
    }

    public static Command2 applyBounds(Command2 w) {
        // Only the top edge moves to Theme.getTop(); x, width and height are kept, and the same
        // widget is returned so calls can be chained.
        w.setBounds(w.x, Theme.getTop(), w.width, w.height);
        return w;
    }
}
