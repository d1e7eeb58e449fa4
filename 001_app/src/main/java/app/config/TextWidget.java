package app.config;

/** A label of one or more lines in a font of its own. */
public class TextWidget extends TextLabel {

    public TextWidget(String text) {
        super(text);
    }

    /** singleLine breaks the text only at its line breaks. */
    public TextWidget(String text, BitmapFont font, boolean singleLine) {
        super(text, singleLine, false);
        setFont(font);
    }
}
