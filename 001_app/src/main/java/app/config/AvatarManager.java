/*
 * Fetches avatar pictures and related data over a service protocol and hands each result back to a
 * listener. An outgoing call first registers its listener under the listener's interface class
 * with the ServiceManager base. It sends a message through the AvatarRequestHandler only if that
 * registration is accepted. Each callback then takes the listener registered for its class and
 * forwards the data. Image loads go through one shared ImageCache, which serves hits from its
 * tables and queues misses with at most one in flight; onPhotoData and onThumbnailData complete
 * those loads. Response requests are serialized by the busy flag and pendingResponses, which
 * onResponse drains.
 */
package app.config;

import javax.microedition.lcdui.Image;

/**
 * Offers means to get avatar pictures
 * Both in photo and icon (thumbnail) sizes
 */

public final class AvatarManager extends ServiceManager implements AvatarServiceCallback
{
	/**
	 * Shared by every static load, remove and clear method; its tables and queues are guarded by
	 * the SettingsStore lock.
	 */
	private static ImageCache cache = new ImageCache();
	private AvatarManager()
	{
		super(13, false);
	}

	/**
	 * Creates the request handler of this service
	 */
	@Override
	protected final Protocol createProtocol()
	{
		// Called by the base class; the handler reports back to this object through the
		// AvatarServiceCallback methods below.
		return new AvatarRequestHandler(ConnectionManager.getConnection(), this);
	}

	// intended to convert avatar bytes to the image
	private static Image decodeImage(final byte[] data)
	{
		Image image = null;

		// Null or empty data yields null without calling the decoder. A decoding failure of any
		// kind is logged and also yields null, so every caller must accept a null image.
		if (data != null && data.length != 0)
		{
			try
			{
				// decode image bytes
				image = Image.createImage(data, 0, data.length);
			}
			catch (Throwable e)
			{
				Log2.getLogger().warn("Can't create avatar image: " + e);
			}
		}
		return image;
	}
	
	public static AvatarManager getInstance()
	{
		// Created on the first call and reused; all static requests go out through this instance's
		// protocol.
		if (instance == null)
		{
			instance = new AvatarManager();
		}
		return instance;
	}

	/**
	 * Cached ImageQueueEntry class, resolved by the ImageCache constructor for its entry pool.
	 */
	static Class queueEntryClass;
	
	/**
	 * Cached ImageCache class, the key under which the cache registers itself when it sends image
	 * requests.
	 */
	static Class avatarCacheClass;
	
	public static void requestPhoto(int id, long cookie, PhotoListener listener)
	{
		Class listenerClass;
		// Each listener-interface class is resolved by name once and kept in a static field for
		// later calls.
		if (photoListenerClass == null)
		{
			listenerClass = loadClass("app.config.PhotoListener");
			photoListenerClass = listenerClass;
		}
		else
		{
			listenerClass = photoListenerClass;
		}
		// The request is sent only when the base class accepts the registration. Otherwise nothing
		// goes out and this listener gets no callback from here.
		if (getInstance().register(listenerClass, listener, false))
		{
			((AvatarRequestHandler) getInstance().protocol).requestAvatar(new Integer(id), cookie);
		}
	}
	
	public static void requestThumbnail(int cookie, ThumbnailListener listener)
	{
		Class listenerClass;
		
		if (thumbnailListenerClass == null)
		{
			listenerClass = loadClass("app.config.ThumbnailListener");
			thumbnailListenerClass = listenerClass;
		}
		else
		{
			listenerClass = thumbnailListenerClass;
		}
		if (getInstance().register(listenerClass, 
				listener, true))
		{
			((AvatarRequestHandler) getInstance().protocol).requestById(cookie, new Integer(1));
		}
	}
	
	/**
	 * Passes true as isPhoto, so any thumbnail-table entry for the key is dropped and the image is
	 * always fetched again.
	 */
	public static void loadAvatar(final long key)
	{
		loadAvatarWithListener(key, new NoOpListener(), true);
	}
	
	/**
	 * Passes true as isPhoto, so any avatar-table entry for the key is dropped and the image is
	 * always fetched again.
	 */
	public static void loadProfilePhoto(long key)
	{
		loadProfilePhotoWithListener(key, new NoOpListener(), true);
	}
	
	/**
	 * The false argument selects the thumbnail cache and queue in ImageCache. isPhoto true evicts the
	 * cached entry first, forcing a reload.
	 */
	public static void loadAvatarWithListener(final long key,
	    final ImageListener listener, final boolean isPhoto)
	{
		cache.requestImage(key, false, listener, isPhoto);
	}

	public static void loadProfilePhotoWithListener(long key,
			ImageListener listener, boolean isPhoto)
	{
		// The true argument selects the avatar cache and queue in ImageCache.
		cache.requestImage(key, true, listener, isPhoto);
	}
	
	/**
	 * Removes the listener from both queues, so it will not be notified afterwards.
	 */
	public static void removeListener(long key, ImageListener listener)
	{
		final ImageCache cache = AvatarManager.cache;
		// Both queues are scanned because the key may sit in either. An entry left with no
		// listeners is taken off its queue and returned to the pool.
		synchronized (SettingsStore.getLock())
		{
			cache.removeListenerFromQueue(cache.thumbnailQueue, key, listener);
			cache.removeListenerFromQueue(cache.avatarQueue, key, listener);
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
	 */
	static Class loadClass(final String name)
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
	 * Only one response request is outstanding at a time. While busy, the arguments wait in
	 * pendingResponses, which onResponse sends in arrival order. This method is synchronized on
	 * the class, the same lock onResponse takes when draining.
	 */
	static synchronized void dispatchResponse(final ResponseListener listener, final Long id,
			Integer typeA, Integer typeB, boolean flag)
	{
		if (!busy)
		{
			busy = true;
			sendResponse(listener, id, typeA, typeB, flag);
		}
		else
		{
			PendingResponse pr = new PendingResponse();
			pr.listener = listener;
			pr.id = id;
			pr.typeA = typeA;
			pr.typeB = typeB;
			pr.flag = flag;
			pendingResponses.add(pr);
		}
	}

	private static void sendResponse(final ResponseListener listener,
			final Long id, final Integer typeA, final Integer typeB, boolean flag)
	{
		Class listenerClass;
		if (responseListenerClass == null)
		{
			listenerClass = loadClass("app.config.ResponseListener");
			responseListenerClass = listenerClass;
		}
		else
		{
			listenerClass = responseListenerClass;
		}
		if (getInstance().register(listenerClass, 
				listener, flag))
		{
			final AvatarRequestHandler handler = (AvatarRequestHandler) getInstance().protocol;
			final MessageWriter data = MessageWriter.create();

			// Null arguments are left out of the message; the fields present are numbered 1 to 3.
			if (id != null)
			{
				data.putLong(1, id.longValue());
			}
			if (typeA != null)
			{
				data.putInt(2, typeA.intValue());
			}
			if (typeB != null)
			{
				data.putInt(3, typeB.intValue());
			}
			handler.send(7, data.toByteArray());
		}
		else
		{
			// A refused request frees the slot, or no later one would go out.
			busy = false;
		}
	}
	// if true, a response request is in progress
	private static boolean busy = false;

	static Class responseListenerClass;
	static Class photoListenerClass;
	/**
	 * Run by onStatus for each type 3 status; it is set or replaced by setCompletionCallback, and
	 * null turns it off.
	 */
	private static CompletionCallback completionCallback;
	static Class statusListenerClass;

	/**
	 * Registers the StatusListener, then sends message 3 with the bytes and the error text, each
	 * only if non-null. The answer arrives in onStatus.
	 */
	public static void reportStatus(final StatusListener listener, final byte[] data, final String errorMessage)
	{
		Class listenerClass;
		if (statusListenerClass == null)
		{
			listenerClass = loadClass("app.config.StatusListener");
			statusListenerClass = listenerClass;
		}
		else
		{
			listenerClass = statusListenerClass;
		}
		if (getInstance().register(listenerClass, 
				listener, true))
		{
			final AvatarRequestHandler handler = (AvatarRequestHandler) getInstance().protocol;
			final MessageWriter requestWriter = MessageWriter.create();
			
			if (data != null)
			{
				requestWriter.writeBytes(1, data);
			}
			if (errorMessage != null)
			{
				requestWriter.writeString(2, errorMessage);
			}
			handler.send(3, requestWriter.toByteArray());
		}
	}

	/**
	 * Resets avatar cache
	 */
	public static void clearAvatarCache()
	{
		// Empties the thumbnail table, the one filled by loadAvatar and loadAvatarWithListener;
		// queued loads are left in place.
		synchronized (SettingsStore.getLock())
		{
			ImageCache.thumbnailCacheOf(cache).clear();
		}
	}
	
	public static void clearProfileCache()
	{
		// Empties the avatar table, the one filled by loadProfilePhoto and
		// loadProfilePhotoWithListener; queued loads are left in place.
		synchronized (SettingsStore.getLock())
		{
			ImageCache.avatarCacheOf(cache).clear();
		}
	}

	public static void setCompletionCallback(CompletionCallback listener)
	{
		completionCallback = listener;
	}
	
	// -------------------
	// SERVICES IMPLEMENTATION

	@Override
	public final void onStatus(final StatusMessage aMessage)
	{
		// intended to return result to the internal and external listeners
		Class listenerClass;
		if (statusListenerClass == null)
		{
			listenerClass = loadClass("app.config.StatusListener");
			statusListenerClass = listenerClass;
		}
		else
		{
			listenerClass = statusListenerClass;
		}
		// The listener is taken before the message is handled, so the notice or error below is
		// shown whether or not one was registered.
		final StatusListener externalListener 
				= (StatusListener) takeListener(listenerClass);

		switch (aMessage.type)
		{
		// Type 3 shows an optional notice and runs the completion callback; any other type is
		// shown as an error.
		case 3:
			if (aMessage.text != null)
			{
				Notifier.showNotice(aMessage.text);
			}
			if (completionCallback != null)
			{
				completionCallback.onComplete();
			}
			break;
		default:
			WindowManager2.showError(aMessage.text, (EventListener2) null);
			break;
		}

		if (externalListener != null)
		{
			externalListener.onStatus(aMessage);
		}
	}

	/**
	 * Response to the response listener with source byte array.
	 * 
	 * @param aMessage status message of the response
	 * @param array raw data being carried as response
	 */
	@Override
	public final void onResponse(final StatusMessage aMessage, final byte[] array)
	{
		Class listenerClass;
		if (responseListenerClass == null)
		{
			listenerClass = loadClass("app.config.ResponseListener");
			responseListenerClass = listenerClass;
		}
		else
		{
			listenerClass = responseListenerClass;
		}
		final ResponseListener listener = (ResponseListener) takeListener(listenerClass);

		if (listener != null)
		{
			listener.onResponseData(aMessage, array);
		}
		// Each response ends the request in flight, so the next pending one is sent now. busy is
		// cleared when none remain or every remaining one is refused.
		synchronized (AvatarManager.class)
		{
			busy = false;
			while (!busy && pendingResponses.size() > 0)
			{
				final PendingResponse pr = (PendingResponse) pendingResponses
						.get(0);
				pendingResponses.removeAt(0);
				busy = true;
				sendResponse(pr.listener, pr.id, pr.typeA, pr.typeB,
						pr.flag);
			}
		}
	}

	private static AvatarManager instance;

	@Override
	protected final void onStateChanged(boolean newState)
	{
		// Only a change to true restarts the image queue, and ImageCache sends the next entry only
		// if none is in flight.
		if (newState)
		{
			ImageCache.processQueue(cache);
		}
	}

	/**
	 * Both helpers register ImageCache with flag false. ImageCache calls canDispatch to start a
	 * queued load and canRequest to fetch by cookie.
	 */
	static boolean canDispatch(AvatarManager instance, Class listenerClass2,
			ServiceListener listener)
	{
		return instance.register(listenerClass2, listener, false);
	}
	
	static boolean canRequest(AvatarManager instance, Class listenerClass2,
			ServiceListener listener)
	{
		return instance.register(listenerClass2, listener, false);
	}

	@Override
	public final void onPhotoData(byte[] data, int cookie)
	{
		// intended to return result to the internal and external listeners
		Class listenerClass;
		if (photoListenerClass == null)
		{
			listenerClass = loadClass("app.config.PhotoListener");
			photoListenerClass = listenerClass;
		}
		else
		{
			listenerClass = photoListenerClass;
		}
		// A registered PhotoListener gets the raw bytes and the cache is not involved. Otherwise
		// the data completes the cache's current load.
		final PhotoListener externalListener 
			= (PhotoListener) takeListener(listenerClass);

		if (externalListener != null)
		{
			externalListener.onPhotoBytes(data);
		}
		else
		{
			Class cacheClass;
			
			if (avatarCacheClass == null)
			{
				cacheClass = loadClass("app.config.ImageCache");
				avatarCacheClass = cacheClass;
			}
			else
			{
				cacheClass = avatarCacheClass;
			}
			// Releases the registration ImageCache made when it sent the request, before the
			// decoded image and the cookie go to onImageReady.
			takeListener(cacheClass);
			cache.onImageReady(decodeImage(data), cookie);
		}
	}

	@Override
	public final void onThumbnailData(byte[] data, int cookie)
	{
		// intended to return result to the internal and external listeners
		Class listenerClass;
		
		if (thumbnailListenerClass == null)
		{
			listenerClass = loadClass("app.config.ThumbnailListener");
			thumbnailListenerClass = listenerClass;
		}
		else
		{
			listenerClass = thumbnailListenerClass;
		}
		final ThumbnailListener externalListener 
			= (ThumbnailListener) takeListener(listenerClass);

		if (externalListener != null)
		{
			externalListener.onThumbnailBytes(data);
		}
		else
		{
			Class cacheClass;
			if (avatarCacheClass == null)
			{
				cacheClass = loadClass("app.config.ImageCache");
				avatarCacheClass = cacheClass;
			}
			else
			{
				cacheClass = avatarCacheClass;
			}
			takeListener(cacheClass);
			
			final ImageCache cache = AvatarManager.cache;

			final Image image = decodeImage(data);

			synchronized (SettingsStore.getLock())
			{
			    // The image is stored under idToKey(cookie) in the table picked by the current
			    // entry; cookie 5 gives key -95. Passing -1 then makes onImageReady skip its own
			    // cookie lookup.
			    if (image != null && cache.current != null)
				{
					cache.cacheImage(ImageCache.idToKey(cookie), 
							image, cache.current.isPhoto);
				}
				cache.onImageReady(image, -1);
			}
		}
	}

	@Override
	protected final boolean isEnabled()
	{
		return true;
	}

	static Class thumbnailListenerClass;
	
	// pending responses awaiting for the sending to the services
	private static ObjectList pendingResponses = new ObjectList();
}
