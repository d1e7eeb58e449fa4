package app.config;

import javax.microedition.lcdui.Font;

/** A game font, drawn with the lcdui font it is set to. */
public class BitmapFont {

    private Font font = Font.getDefaultFont();

    public void setFont(Font font) {
        this.font = font;
    }

    public int getHeight() {
        return font.getHeight();
    }
}
