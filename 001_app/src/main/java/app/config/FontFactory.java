package app.config;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * Hands out the game fonts and images by id; each id keeps one object. Image id n is the resource
 * /images/n.png (see Banner2 for its frames).
 */
public final class FontFactory {

    private static final Hashtable fonts = new Hashtable();
    private static final Hashtable images = new Hashtable();

    public static BitmapFont getFont(int id) {
        Integer key = new Integer(id);
        BitmapFont font = (BitmapFont) fonts.get(key);
        if (font == null) {
            font = new BitmapFont();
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
                image = new Banner2(Image.createImage("/images/" + id + ".png"));
                images.put(key, image);
            } catch (Exception e) {
                Log2.getLogger().error("cannot load image " + id + ": " + e);
            }
        }
        return image;
    }
}
