package app.config;

import javax.microedition.lcdui.Graphics;

/** A grid cell: its background (colour or palette) behind one widget, which its padding insets. */
public class CellContainer extends ContainerView {

    public void paint(Graphics g) {
        if (hasFlag(8192) && intersects(g)) {
            if (palette != null) {
                palette.paint(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            } else if (color != -1) {
                g.setColor(color);
                g.fillRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            }
            super.paint(g);
        }
    }
}
