package app.config;

/** Font ids of FontFactory. */
public final class ChipIds {
    public static final int DEFAULT_ID = 0;
}
