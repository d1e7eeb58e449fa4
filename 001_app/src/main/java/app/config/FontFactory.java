package app.config;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * Hands out the game fonts and images by id; each id keeps one object. Image id n is the resource
 * /images/n.png (see Banner2 for its frames).
 */
public final class FontFactory {

    /** Image id, frames, cells per frame, for the strips whose frames are not square. */
    private static final int[] SHAPES = {
        51, 1, 4, 52, 2, 10, 53, 1, 1, 54, 5, 1, 55, 3, 1, 56, 2, 1, 50, 1, 1,
        DisplayType.TEXT, 5, 1, DisplayType.MENU, 4, 1, DisplayType.CHAT_BACKGROUND, 1, 1,
        DisplayType.TIMER_BACKGROUND, 1, 1, DisplayType.TIMER_PANEL, 1, 1, DisplayType.BUTTON_GAP, 1, 1,
        DisplayType.TOURNAMENT_ICON, 1, 1, DisplayType.REGISTERED_ICON, 1, 1, DisplayType.ROUND_ICON, 1, 1,
        DisplayType.GAME_ICON_2, 1, 1, DisplayType.GAME_ICON_3, 1, 1, DisplayType.GAME_ICON_5, 1, 1,
        DisplayType.GAME_ICON_6, 1, 1, DisplayType.GAME_ICON_7, 1, 1};

    private static final Hashtable fonts = new Hashtable();
    private static final Hashtable images = new Hashtable();

    public static BitmapFont getFont(int id) {
        Integer key = new Integer(id);
        BitmapFont font = (BitmapFont) fonts.get(key);
        if (font == null) {
            font = new BitmapFont();
            // Font 5 is the score sheet's symbol font (GameInfoPanel.formatFlags).
            font.symbols = id == 5;
            fonts.put(key, font);
        }
        return font;
    }

    /** The image strip of that id, or null when the resource cannot be read. */
    public static Banner2 getImage(int id) {
        Integer key = new Integer(id);
        Banner2 image = (Banner2) images.get(key);
        if (image == null) {
            try {
                Image strip = Image.createImage("/images/" + id + ".png");
                image = new Banner2(strip);
                for (int i = 0; i < SHAPES.length; i += 3) {
                    if (SHAPES[i] == id) {
                        image = new Banner2(strip, SHAPES[i + 1], SHAPES[i + 2]);
                    }
                }
                images.put(key, image);
            } catch (Exception e) {
                Log2.getLogger().error("cannot load image " + id + ": " + e);
            }
        }
        return image;
    }
}
