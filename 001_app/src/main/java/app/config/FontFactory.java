package app.config;

import java.util.Hashtable;

/** Hands out the game fonts by id; each id keeps one font. */
public final class FontFactory {

    private static final Hashtable fonts = new Hashtable();

    public static BitmapFont getFont(int id) {
        Integer key = new Integer(id);
        BitmapFont font = (BitmapFont) fonts.get(key);
        if (font == null) {
            font = new BitmapFont();
            fonts.put(key, font);
        }
        return font;
    }
}
