/*
 * A response request kept in AvatarManager's queue until the earlier response arrives.
 */
package app.config;

/**
 * Pending response
 */
final class PendingResponse
{
	Integer typeA, typeB;
	ResponseListener listener;
	Long id;
	boolean flag;
};
