package app.config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image strip: frameCount frames side by side, each as wide as the strip is high unless the
 * strip holds one frame. setFrame picks the frame that draw paints.
 */
public class Banner2 {

    final Image image;
    public final int frameCount;
    int frame;

    public Banner2(Image image) {
        this.image = image;
        int count = image.getWidth() / Math.max(1, image.getHeight());
        frameCount = Math.max(1, count);
    }

    public final void setFrame(int frame) {
        this.frame = Math.max(0, Math.min(frame, frameCount - 1));
    }

    public final int getWidth() {
        return image.getWidth() / frameCount;
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final void draw(Graphics g, int x, int y) {
        drawRegion(g, 0, 0, getWidth(), getHeight(), x, y);
    }

    /** Draws the part (sx, sy, w, h) of the current frame at (x, y). */
    final void drawRegion(Graphics g, int sx, int sy, int w, int h, int x, int y) {
        if (w > 0 && h > 0) {
            g.drawRegion(image, frame * getWidth() + sx, sy, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
