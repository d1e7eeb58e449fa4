package app.config;

/** A one-line label that shows its text as given, such as a name a user chose. */
public class PlainLabel extends TextLabel {

    public PlainLabel() {
        super("", true, false);
        plain = true;
    }
}
