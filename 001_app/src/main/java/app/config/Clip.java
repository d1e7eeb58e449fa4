package app.config;

/** Keeps a value within bounds. */
public final class Clip {

    /** The value within 0..max. */
    public static long clamp(long value, long max) {
        return value < 0 ? 0 : value > max ? max : value;
    }
}
