package app.config;

/** Values the table code shares. */
public final class GameConstants {
    /** The balance a free place shows. */
    public static final long defaultBalance = 0;
}
