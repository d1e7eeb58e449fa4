package app.config;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A game font, drawn with the lcdui font it is set to, in the colour the Graphics holds. */
public class BitmapFont {

    private static BitmapFont defaultFont;
    private static BitmapFont boldFont;

    private Font font = Font.getDefaultFont();
    /** A symbol font: 'E' is a blank and ';' to 'D' are the digits 0 to 9 (of a score from 880). */
    boolean symbols;

    private String shown(String text) {
        if (!symbols) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c == 'E' ? ' ' : c >= ';' && c <= 'D' ? (char) (c - 11) : c);
        }
        return sb.toString();
    }

    public static BitmapFont getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new BitmapFont();
        }
        return defaultFont;
    }

    public static BitmapFont getBoldFont() {
        if (boldFont == null) {
            boldFont = new BitmapFont();
            boldFont.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        }
        return boldFont;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int width(String text) {
        return font.stringWidth(shown(text));
    }

    /** The width of length characters of text from offset. */
    public int width(String text, int offset, int length) {
        return font.substringWidth(shown(text), offset, length);
    }

    /** Draws one character with its top-left corner at (x, y). */
    public void draw(Graphics g, int x, int y, char c) {
        g.setFont(font);
        g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws text with its anchor (Graphics bits) at (x, y). */
    public void draw(Graphics g, int x, int y, int anchor, String text) {
        g.setFont(font);
        g.drawString(shown(text), x, y, anchor);
    }
}
