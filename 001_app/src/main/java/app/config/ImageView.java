/*
 * Draws one frame of a Banner2 strip as a widget. setFrame and setImage store the value and
 * invalidate, so the next paint uses it. With no image the content measures 0 by 0 and nothing is
 * drawn.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/** One frame of an image strip. */
public class ImageView extends Command2 {

    private Banner2 image;
    int frame;

    public ImageView(Banner2 image) {
        this.image = image;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
        invalidate();
    }

    public final void setImage(Banner2 image) {
        this.image = image;
        invalidate();
    }

    protected int getContentWidth() {
        return image != null ? image.getWidth() : 0;
    }

    protected int getContentHeight() {
        return image != null ? image.getHeight() : 0;
    }

    protected void paintContent(Graphics g) {
        if (image != null) {
            // The frame is applied to the strip at each paint, so a frame set before setImage
            // still holds for the new strip.
            image.setFrame(frame);
            image.draw(g, bounds.getLeft() + padLeft, bounds.getTop() + padTop);
        }
    }
}
