/*
 * Receives the list asked for by RatingManager.requestRatingList, together with its query.
 */
package app.config;

public interface RatingListListener extends ServiceListener
{
	void onRatingListReceived(RatingQuery requested, RatingEntry received[]);
}
