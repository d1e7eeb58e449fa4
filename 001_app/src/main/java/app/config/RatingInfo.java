package app.config;

/** A user's standing in one rating: score, place (from 1) and the number of rated users. */
public final class RatingInfo {
    public int score;
    public int place;
    public int total;
}
