package app.config;

/** A service's status answer: type 3 done, other types refused, with a text to show. */
public final class StatusMessage {
    public int type;
    public String text;
}
