package app.config;

/** Query matching for list filters. */
public final class TextMatcher {

    /** Whether text holds query, ignoring case. */
    public static boolean matches(String text, String query) {
        return text.toLowerCase().indexOf(query.toLowerCase()) >= 0;
    }
}
