package app.config;

import javax.microedition.lcdui.Graphics;

/** A background that fills an area. */
public abstract class Palette {
    public abstract void paint(Graphics g, int x, int y, int width, int height);
}
