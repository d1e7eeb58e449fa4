package app.config;

/** String tests. */
public final class StringUtil {

    /** Whether s is null or has no characters. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
