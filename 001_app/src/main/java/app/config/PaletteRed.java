/*
 * Paints a two-stage vertical gradient, one horizontal line per pixel row: the upper half blends
 * top to middle, and the rest blends middle to bottom.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/** A vertical gradient through three colours: top, middle, bottom. */
public final class PaletteRed extends Palette {

    private final int top;
    private final int middle;
    private final int bottom;

    public PaletteRed(int top, int middle, int bottom) {
        this.top = top;
        this.middle = middle;
        this.bottom = bottom;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        int half = height / 2;
        for (int i = 0; i < height; i++) {
            // With height 10, half is 5. Row 4 gets blend(top, middle, 4, 5), four fifths of the
            // way to middle. Row 5 starts the lower stage at exactly middle.
            g.setColor(i < half ? blend(top, middle, i, half) : blend(middle, bottom, i - half, height - half));
            g.drawLine(x, y + i, x + width - 1, y + i);
        }
    }

    /**
     * Interpolates blue, green and red separately (shifts 0, 8, 16). Alpha bits are dropped.
     */
    private static int blend(int from, int to, int step, int steps) {
        int color = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            color |= (a + (b - a) * step / Math.max(1, steps)) << shift;
        }
        return color;
    }
}
