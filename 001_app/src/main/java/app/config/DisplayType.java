package app.config;

/** Ids of the fonts and images FontFactory hands out. */
public final class DisplayType {
    public static final int DEFAULT = 0;
    /** The button strip: frames 0 normal, 1 pressed, 2 focused, 3 disabled. */
    public static final int BUTTON = 60;
}
