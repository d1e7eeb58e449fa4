package app.config;

/** The look of a menu's items: their font and text colour. */
public final class MenuStyle {

    private static MenuStyle defaultStyle;

    public BitmapFont font;
    public int textColor;

    public static MenuStyle getDefault() {
        if (defaultStyle == null) {
            defaultStyle = new MenuStyle();
            defaultStyle.font = BitmapFont.getBoldFont();
            defaultStyle.textColor = ColorConstants.DEFAULT_COLOR;
        }
        return defaultStyle;
    }
}
