/*
 * Receives RatingRequestHandler's decoded answers, one method per answer type: 11, 2, 9 and 4.
 */
package app.config;

/** The answers of the rating service. */
public interface RatingServiceCallback {
    void onCountReceived(Integer count);

    void onRatingInfo(RatingQuery query, RatingInfo info);

    void onRatingResult(RatingQuery query, RatingResult result);

    void onRatingList(RatingQuery query, RatingEntry[] entries);
}
