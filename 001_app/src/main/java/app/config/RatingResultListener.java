package app.config;

/**
 * Provides the service to handle responses.
 * This one is intended to handle rating results.
 */
public interface RatingResultListener extends ServiceListener
{
	/**
	 * Called once per sent rating; its arrival also sends the next queued rating.
	 */
	void onRatingResultReceived(RatingQuery requested, RatingResult received);
}
