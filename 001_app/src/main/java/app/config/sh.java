package app.config;

public interface sh extends ServiceListener
{
	/**
	 * Receives the requestRatingInfo answer together with the query it answers.
	 */
	void onRatingInfoReceived(RatingQuery requested, RatingInfo received);
}
