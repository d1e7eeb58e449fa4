/*
 * Receives the count asked for by RatingManager.requestCount.
 */
package app.config;

public interface CountListener extends ServiceListener
{
	void onCount(Integer value);
}
