package app.config;

/** The answer to a posted rating: code 1 when it counted, and the user's new score. */
public final class RatingResult {
    public int code;
    public int score;
}
