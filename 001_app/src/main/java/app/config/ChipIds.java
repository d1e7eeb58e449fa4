package app.config;

/** Font ids of FontFactory. */
public final class ChipIds {
    public static final int DEFAULT_ID = 0;
    /** The two chip fonts Bootstrap sets up. */
    public static final int PRIMARY = 3;
    public static final int SECONDARY = 4;
}
