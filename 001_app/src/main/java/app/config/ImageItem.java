/*
 * Wraps a fixed image as a widget whose content size is the image's own size, drawn from the
 * top-left corner of the padded content area.
 */
package app.config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An lcdui image as a widget. */
public final class ImageItem extends Command2 {

    private final Image image;

    public ImageItem(Image image) {
        this.image = image;
    }

    protected int getContentWidth() {
        return image.getWidth();
    }

    protected int getContentHeight() {
        return image.getHeight();
    }

    protected void paintContent(Graphics g) {
        // Padding shifts the image inside the bounds, so the widget's outer size must include
        // padLeft and padTop.
        g.drawImage(image, bounds.getLeft() + padLeft, bounds.getTop() + padTop, Graphics.TOP | Graphics.LEFT);
    }
}
