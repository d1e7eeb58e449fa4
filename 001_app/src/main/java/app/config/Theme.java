package app.config;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Look-and-feel constants of the widgets. */
public final class Theme {

    /** The top of the screen area windows use. */
    public static int getTop() {
        return 0;
    }

    /** The frame and gap width, in pixels. */
    public static final int BORDER = 8;
    public static final int EMPTY_INSET = 12;
    public static final int CARET_COLOR = 0xFFD040;
    /** Button text anchor. */
    public static final int LABEL_ALIGN = Graphics.HCENTER | Graphics.VCENTER;
    /** A held repeating button first fires after REPEAT_DELAY ms, then every REPEAT_INTERVAL ms. */
    public static final int REPEAT_DELAY = 500;
    public static final int REPEAT_INTERVAL = 100;
    public static final int FONT_FACE = Font.FACE_PROPORTIONAL;
    public static final int FONT_STYLE = Font.STYLE_PLAIN;
    /** The colour of a table's dialogs. */
    public static final int dialogWidth = ColorConstants.DIALOG_COLOR;
    /** The height of the strip at the bottom of a table's chat that opens the main menu. */
    public static final int chatBarHeight = 40;
    public static final int highlightColor = CARET_COLOR;
}
