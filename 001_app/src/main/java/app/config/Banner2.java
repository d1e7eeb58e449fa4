package app.config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image strip: frameCount frames side by side, each made of cells side by side (one cell
 * unless FontFactory says otherwise). setFrame picks the frame and select the cell within it that
 * draw paints. A strip of one-cell frames whose shape FontFactory does not give has frames as wide
 * as the strip is high.
 */
public class Banner2 {

    final Image image;
    public final int frameCount;
    private final int cells;
    int frame;
    private int cell;

    public Banner2(Image image) {
        this(image, Math.max(1, image.getWidth() / Math.max(1, image.getHeight())), 1);
    }

    public Banner2(Image image, int frameCount, int cells) {
        this.image = image;
        this.frameCount = frameCount;
        this.cells = cells;
    }

    public final void setFrame(int frame) {
        this.frame = Math.max(0, Math.min(frame, frameCount - 1));
    }

    /** Picks the cell of the current frame that draw paints. */
    public final void select(int cell) {
        this.cell = Math.max(0, Math.min(cell, cells - 1));
    }

    /** The width of one cell. */
    public final int getWidth() {
        return image.getWidth() / (frameCount * cells);
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /** The height of the frame's cells. */
    public final int getFrameHeight(int frame) {
        return image.getHeight();
    }

    public final void draw(Graphics g, int x, int y) {
        drawRegion(g, 0, 0, getWidth(), getHeight(), x, y);
    }

    /** Draws the part (sx, sy, w, h) of the current cell at (x, y). */
    final void drawRegion(Graphics g, int sx, int sy, int w, int h, int x, int y) {
        if (w > 0 && h > 0) {
            g.drawRegion(image, (frame * cells + cell) * getWidth() + sx, sy, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
