package app.config;

/** A label that shows its text as given, such as a name a user chose (wrapped at its cell's width). */
public class PlainLabel extends TextLabel {

    public PlainLabel() {
        super("", false, false);
        plain = true;
    }
}
