package app.config;

/** Ids of the fonts and images FontFactory hands out. */
public final class DisplayType {
    public static final int DEFAULT = 0;
}
