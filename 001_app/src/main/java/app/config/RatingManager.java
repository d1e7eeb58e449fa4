/*
 * Sends rating queries to the server and routes each answer to the listener that asked for it.
 * Every request method registers its listener under the listener's interface class with the
 * ServiceManager base. It writes a numbered-field message through the RatingRequestHandler only
 * when that registration is accepted. The matching callback takes the listener registered for its
 * class and calls it, doing nothing if none is there. Only rating submissions are serialized: busy
 * and pendingRatings allow one outstanding at a time, while later ones wait in order until
 * onRatingResult sends them.
 */
package app.config;

import java.util.Vector;

/**
 * Provide server services related to player ratings.
 *
 */
public final class RatingManager extends ServiceManager implements RatingServiceCallback
{
	/**
	 * Listener classes are resolved by name on first use and cached in these fields, which the
	 * request methods and callbacks share.
	 */
	static Class ratingInfoClass;
	
	static Class ratingListClass;

	static Class ratingResultClass;

	static Class countClass;

	private RatingManager()
	{
		super(18, true);
	}

	@Override
	protected final Protocol createProtocol()
	{
		return new RatingRequestHandler(ConnectionManager.getConnection(), this);
	}

	public static RatingManager getInstance()
	{
		// Created on the first call and reused; every static method sends through this instance's
		// protocol.
		if (instance == null)
		{
			instance = new RatingManager();
		}
		return instance;
	}
	
	/**
	 * Wraps ClassNotFoundException in an Error, so callers need no try block.
	 */
	private static Class loadClass(final String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Sends message 10 with the key in field 1 and the type in field 2; the answer arrives in
	 * onCountReceived.
	 */
	public static void requestCount(long key, final int type,
			CountListener listener)
	{
		Class listenerClass;
		if (countClass == null)
		{
			listenerClass = loadClass("app.config.CountListener");
			countClass = listenerClass;
		}
		else
		{
			listenerClass = countClass;
		}

		if (getInstance().register(listenerClass, listener, false))
		{
			// sends the rating request
			final RatingRequestHandler handler
				= (RatingRequestHandler) getInstance().protocol;
			final MessageWriter requestWriter = MessageWriter.create();

			requestWriter.putLong(1, key);
			requestWriter.putInt(2, type);
			handler.send(10, requestWriter.toByteArray());
		}
	}

	/**
	 * Requests certain rating info
	 */
	public static void requestRatingInfo(final RatingInfoListener listener, long name, int type,
			int page)
	{
		Class listenerClass;
		if (ratingInfoClass == null)
		{
			listenerClass = loadClass("app.config.RatingInfoListener");
			ratingInfoClass = listenerClass;
		}
		else
		{
			listenerClass = ratingInfoClass;
		}

		if (getInstance().register(listenerClass, listener, false))
		{
			// sends the rating request
			final RatingRequestHandler handler
				= (RatingRequestHandler) getInstance().protocol;
			final MessageWriter requestWriter = MessageWriter.create();

			// Message 1 carries name, type and page in fields 1 to 3; the answer comes back
			// through onRatingInfo.
			requestWriter.putLong(1, name);
			requestWriter.putInt(2, type);
			requestWriter.putInt(3, page);
			handler.send(1, requestWriter.toByteArray());
		}
	}

	/**
	 * Requests rating list by type and sort order
	 */
	public static void requestRatingList(final RatingListListener listener, int type,
			int order)
	{
		Class listenerClass;
		if (ratingListClass == null)
		{
			listenerClass = loadClass("app.config.RatingListListener");
			ratingListClass = listenerClass;
		}
		else
		{
			listenerClass = ratingListClass;
		}

		if (getInstance().register(listenerClass, listener, false))
		{
			// sends the rating request
			final RatingRequestHandler handler
				= (RatingRequestHandler) getInstance().protocol;
			final MessageWriter requestWriter = MessageWriter.create();

			// Type goes out as a short in field 1 and order as an int in field 2 of message 3;
			// onRatingList delivers the answer.
			requestWriter.putShort(1, type);
			requestWriter.putInt(2, order);
			handler.send(3, requestWriter.toByteArray());
		}
	}

	/**
	 * While a rating is outstanding, new ones are stored in pendingRatings instead of being sent.
	 * This method is synchronized on the class, the same lock onRatingResult takes when draining.
	 */
	public static synchronized void requestRating(final RatingResultListener listener, long name,
			int rating)
	{
		if (!busy)
		{
			busy = true;
			sendRating(listener, name, rating);
		}
		else
		{
			PendingRating pr = new PendingRating();

			pr.listener = listener;
			pr.key = name;
			pr.rating = rating;
			pendingRatings.addElement(pr);
		}
	}

	private static void sendRating(final RatingResultListener listener, long name,
			int rating)
	{
		// Logged before the registration check, so a refused rating is logged too.
		Log2.getLogger().info(new StringBuffer()
		.append("request rating from serve: ")
		.append(rating)
		.toString());

		Class listenerClass;
		if (ratingResultClass == null)
		{
			listenerClass = loadClass("app.config.RatingResultListener");
			ratingResultClass = listenerClass;
		}
		else
		{
			listenerClass = ratingResultClass;
		}

		if (getInstance().register(listenerClass, listener, false))
		{
			// sends the rating request
			final RatingRequestHandler handler
				= (RatingRequestHandler) getInstance().protocol;
			final MessageWriter requestWriter = MessageWriter.create();

			// Message 8 carries the name in field 1 and the rating in field 2.
			requestWriter.putLong(1, name);
			requestWriter.putInt(2, rating);
			handler.send(8, requestWriter.toByteArray());

		}
		else
		{
			// A refused rating frees the slot, or no later rating would go out.
			busy = false;
		}
	}

	@Override
	public final void onCountReceived(Integer nCount)
	{
		Class listenerClass;
		if (countClass == null)
		{
			listenerClass = loadClass("app.config.CountListener");
			countClass = listenerClass;
		}
		else
		{
			listenerClass = countClass;
		}
		// With no CountListener registered, the count is dropped.
		final CountListener listener 
				= (CountListener) takeListener(listenerClass);

		if (listener != null)
		{
			listener.onCount(nCount);
		}
	}

	@Override
	public final void onRatingInfo(RatingQuery query, RatingInfo info)
	{
		Class listenerClass;
		if (ratingInfoClass == null)
		{
			listenerClass = loadClass("app.config.RatingInfoListener");
			ratingInfoClass = listenerClass;
		}
		else
		{
			listenerClass = ratingInfoClass;
		}
		final ServiceListener listener = (ServiceListener) takeListener(listenerClass);

		if (listener != null)
		{
			((RatingInfoListener) listener).onRatingInfoReceived(query,
					info);
		}
	}

	@Override
	public final void onRatingResult(RatingQuery query, RatingResult result)
	{
		Class listenerClass;
		if (ratingResultClass == null)
		{
			listenerClass = loadClass("app.config.RatingResultListener");
			ratingResultClass = listenerClass;
		}
		else
		{
			listenerClass = ratingResultClass;
		}
		// The listener runs before the queue is drained, so its callback comes before the next
		// queued rating is sent.
		final ServiceListener listener = (ServiceListener) takeListener(listenerClass);

		if (listener != null)
		{
			((RatingResultListener) listener).onRatingResultReceived(
					query, result);
		}
		// Each result frees the slot, so the next queued rating is sent now. busy is cleared when
		// the queue is empty or every queued rating is refused.
		synchronized (RatingManager.class)
		{
			busy = false;
			while (!busy && pendingRatings.size() > 0)
			{
				final PendingRating pr = (PendingRating) pendingRatings
						.elementAt(0);
				pendingRatings.removeElementAt(0);
				busy = true;
				sendRating(pr.listener, pr.key, pr.rating);
			}
		}
	}

	@Override
	public final void onRatingList(RatingQuery query, RatingEntry entries[])
	{
		Class listenerClass;
		if (ratingListClass == null)
		{
			listenerClass = loadClass("app.config.RatingListListener");
			ratingListClass = listenerClass;
		}
		else
		{
			listenerClass = ratingListClass;
		}
		final ServiceListener listener = (ServiceListener) takeListener(listenerClass);

		if (listener != null)
		{
			((RatingListListener) listener).onRatingListReceived(query,
					entries);
		}
	}

	@Override
	protected final boolean isEnabled()
	{
		return true;
	}

	/**
	 * True while a rating request is being processed
	 */
	private static boolean busy = false;

	private static RatingManager instance;

	/**
	 * Holds PendingRating objects in arrival order; element 0 is sent next.
	 */
	private static Vector pendingRatings = new Vector();
}
