/*
 * Receives the answer to RatingManager.requestRatingInfo, together with its query.
 */
package app.config;

public interface RatingInfoListener extends ServiceListener
{
	void onRatingInfoReceived(RatingQuery requested, RatingInfo received);
}
