/*
 * Fills the whole given rectangle with the one RGB colour fixed at construction. That colour stays
 * set on the Graphics after paint.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/** A background of one colour. */
public final class PaletteBlue extends Palette {

    private final int color;

    public PaletteBlue(int color) {
        this.color = color;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
}
