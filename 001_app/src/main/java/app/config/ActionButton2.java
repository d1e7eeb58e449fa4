package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A button-framed box around a widget, such as the bid picker, that passes keys and taps on to
 * it; frame is the frame of the button strip drawn behind.
 */
public class ActionButton2 extends ContainerView {

    private final int frame;

    public ActionButton2(Command2 content, int frame) {
        this.frame = frame;
        setChild(content);
        setPadding(Theme.EMPTY_INSET);
        setFocusable(true);
        icon = FontFactory.getImage(DisplayType.BUTTON);
        color = ColorConstants.DIALOG_COLOR;
    }

    public void setFont(BitmapFont font) {
        super.setFont(font);
        content.setFont(font);
    }

    public boolean handleKey(int keyCode) {
        return content.handleKey(keyCode);
    }

    public boolean handleKeyDown(int keyCode) {
        return content.handleKeyDown(keyCode);
    }

    public void paint(Graphics g) {
        if (hasFlag(8192) && intersects(g)) {
            if (icon != null) {
                icon.setFrame(frame);
                Draw.drawPanel(g, bounds, icon);
            } else {
                g.setColor(color);
                g.fillRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            }
            content.textColor = textColor;
            super.paint(g);
        }
    }
}
