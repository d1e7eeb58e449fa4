package app.config;

/** The request a rating answer belongs to, as the server echoes it. */
public final class RatingQuery {
    public long userId;
    public int type;
    public int page;
    public int order;
    public int value;
}
