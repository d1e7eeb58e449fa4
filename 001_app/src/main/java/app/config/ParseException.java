package app.config;

/** A table message that cannot be read. */
public final class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
