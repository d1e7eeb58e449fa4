package app.config;

import javax.microedition.lcdui.Graphics;

/** A framed, focusable box around one widget, which gets its keys and taps. */
final class ActionButton2 extends ContainerView {

    ActionButton2(Command2 content, int style) {
        setChild(content);
        setStyle(style);
        setFocusable(true);
        setPadding(Theme.BORDER);
        setBackgroundColor(ColorConstants.DIALOG_COLOR);
    }

    public void setFont(BitmapFont font) {
        super.setFont(font);
        content.setFont(font);
    }

    public boolean handleKey(int keyCode) {
        return content.handleKey(keyCode);
    }

    public void paint(Graphics g) {
        if (hasFlag(8192)) {
            g.setColor(color);
            g.fillRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            content.textColor = textColor;
            super.paint(g);
            Draw.drawPanel(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height, Theme.CARET_COLOR);
        }
    }
}
