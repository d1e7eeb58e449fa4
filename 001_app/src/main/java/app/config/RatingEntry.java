package app.config;

/** One line of a rating list. */
public final class RatingEntry {
    public long userId;
    public String nick;
    public int score;
    public int place;
}
