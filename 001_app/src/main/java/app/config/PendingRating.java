/*
 * A rating kept in RatingManager's queue until the earlier rating's result arrives.
 */
package app.config;

final class PendingRating
{
	long key;
	RatingResultListener listener;
	int rating;
}
