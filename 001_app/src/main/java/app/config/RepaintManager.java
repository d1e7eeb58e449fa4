package app.config;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The root lcdui canvas that Log2.start sets on the Display.
 */
public class RepaintManager extends Canvas {

    public static RepaintManager canvas;

    public RepaintManager() {
        canvas = this;
    }

    protected void paint(Graphics g) {
        g.setColor(AppConfig.PANEL_BG_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
