package app.config;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Image cache with at most one load in flight. Entries wait in thumbnailQueue or avatarQueue,
 * current is the entry being loaded, and state changes take SettingsStore's lock.
 */
class ImageCache implements ServiceListener
{
	/**
	 * Request type ids. ImageQueueEntry.typeId picks one by the entry's isPhoto.
	 */
	static Integer thumbnailType = new Integer(AppConfig.SCREEN_HEIGHT);

	static Integer avatarType = new Integer(AppConfig.ICON_SIZE);

	// queue entity pool for resource saving
	ObjectPool entryPool;

	// avatar cache, keyed by Long
	private Hashtable avatarCache = new Hashtable();

	private Hashtable thumbnailCache = new Hashtable();
	/**
	 * Avatars queue holders
	 */
	// two-leveled - pictures and avatars
	ObjectList thumbnailQueue, avatarQueue;

	/**
	 * Start handling the avatars queue
	 */
	static void processQueue(ImageCache cache)
	{
		cache.startCurrent();
	}

	/**
	 * Removes from the queue 
	 * all the queue entries having
	 * the matching key and holding the listener
	 */
	final void removeListenerFromQueue(ObjectList queue, final long key, ImageListener listener)
	{
		ImageQueueEntry entity;
		synchronized (SettingsStore.getLock())
		{
			// On a match the listener is removed. An entry left with no listeners leaves the queue
			// and returns to the pool, and i-- re-examines the slot that shifted into place.
			for (int i = 0; i < queue.size(); i++)
			{
				entity = (ImageQueueEntry) queue.get(i);
				if (entity.key == key 
						&& entity.listeners.indexOf(listener) != -1)
				{
					entity.listeners.remove(listener);
					if (entity.listeners.isEmpty())
					{
						removeFromQueue(entity);
						releaseEntry(entity);
						i--;
					}
				}
			}
		}
	}

	/**
	 * Evicts the entry with the oldest timestamp until the table is below its limit, then stores
	 * the image. Reads refresh timestamps, so this is least recently used. Example: limit 3 with
	 * stamps 10, 20, 30 removes stamp 10 and reuses that object.
	 */
	final void cacheImage(long name, Image image, boolean isBigSize)
	{
		// evaluates entry hashtable
		final Hashtable hashtable = isBigSize ? avatarCache 
				: thumbnailCache;
		// evaluates maximum cache size
		int maxSize = isBigSize ? AppConfig.PADDING : AppConfig.ONE_8;
		
		CacheEntry entry = null;
		int oldSize;
		synchronized (SettingsStore.getLock())
		{
			oldSize = hashtable.size(); 
			
			while (hashtable.size() >= maxSize)
			{
				// remove the oldest value in the hash table
				long longOldest = Long.MAX_VALUE;
				long longAt;
				CacheEntry entryAt;
				CacheEntry oldestEntry = null;
				Object oldest = null;
				Object key;

				for (Enumeration enumeration = hashtable.keys(); enumeration
						.hasMoreElements();)
				{
					key = enumeration.nextElement();
					entryAt = (CacheEntry) hashtable.get(key);
					// The first entry is taken unconditionally, so the very first candidate is
					// always a valid choice.
					if (oldestEntry == null || entryAt.timestamp < longOldest)
					{
						longAt = entryAt.timestamp;
						oldest = key;
						oldestEntry = entryAt;
						longOldest = longAt;
					}
				}
				hashtable.remove(oldest);
				// the evicted entry is reused for the new image
				entry = oldestEntry;
			}

			// cache size report, built but not logged
			new StringBuffer("cache size before: ")
					.append(oldSize).append(" after: ")
					.append(hashtable.size()).append(" freed: ")
					.append(oldSize - hashtable.size());

			// create entry and associate with key
			entry = entry == null ? new CacheEntry() : entry;
			
			entry.image = image;
			entry.timestamp = System.currentTimeMillis();
			hashtable.put(new Long(name), entry);
			new StringBuffer("new cache size: ").append(hashtable.size());
		}
	}
	
	/**
	 * A hit refreshes the stamp and notifies the listener at once. A miss calls onLoadStarted,
	 * then adds the listener to the queued entry for the key without duplicates, or to a new
	 * pooled entry, and tries to start a load.
	 */
	final void requestImage(long key, boolean isAvatar, ImageListener listener, boolean isPhoto)
	{
		// get cache matching the picture size
		final Hashtable cache = isAvatar
			? avatarCache
			: thumbnailCache;
		
		synchronized (SettingsStore.getLock())
		{
			CacheEntry cached = null;
			// find existing resource
			if (isPhoto)
			{
				cache.remove(new Long(key));
			}
			else
			{
				cached = (CacheEntry) cache.get(new Long(key));
			}
			
			if (cached == null)
			{
				// the search was unsuccessful
				// adds new queue entry to the specific queue
				listener.onLoadStarted();

				synchronized (SettingsStore.getLock())
				{
					// holds sized queue
					final ObjectList queue = isAvatar
						? avatarQueue
						: thumbnailQueue;
					// target queue entry
					ImageQueueEntry entity = findEntry(key, queue);

					if (entity == null)
					{
						entity = (ImageQueueEntry) entryPool.obtain();
						entity.key = key;
						entity.isPhoto = isAvatar;
						// Pooled entries should arrive with empty listeners, because releaseEntry
						// clears them.
						if (!entity.listeners.isEmpty())
						{
							Log2.getLogger()
									.warn("[AvatarResolver] the list of handlers is not empty upon allocating QueueEntity!");
						}
						entity.listeners.add(listener);
						queue.add(entity);
					}
					else if (entity.listeners.indexOf(listener) == -1)
					{
						entity.listeners.add(listener);
					}
					startCurrent();
				}
			}
			else
			{
				cached.timestamp = System.currentTimeMillis();
				listener.onImageLoaded(cached.image);
			}
		}
	}

	/**
	 * Returns queue entry matching the necessary avatar key
	 * If not found, <code>null</code> returned
	 */
	private static ImageQueueEntry findEntry(
			final long key, ObjectList queue)
	{
		ImageQueueEntry entry;
		synchronized (SettingsStore.getLock())
		{
			ImageQueueEntry dnEntityAt;
			final int size = queue.size();

			entry = null;
			for (int i = 0; i < size; i++)
			{
				dnEntityAt = (ImageQueueEntry) queue.get(i);
				if (key == dnEntityAt.key)
				{
					entry = dnEntityAt;
					break;
				}
			}
		}
		return entry;
	}

	/**
	 * Offsets the cookie by -100. For example, cookie 5 gives key -95.
	 */
	static long idToKey(int cookie)
	{
		return -100L + cookie;
	}


	/**
	 * Takes one entry from queue
	 */
	private ImageQueueEntry dequeueNext()
	{
		// The head of thumbnailQueue always goes before anything in avatarQueue.
		ImageQueueEntry entry;
		synchronized (SettingsStore.getLock())
		{
			entry = null;
			if (!thumbnailQueue.isEmpty())
			{
				entry = (ImageQueueEntry) thumbnailQueue.first();
			}
			else if (!avatarQueue.isEmpty())
			{
				entry = (ImageQueueEntry) avatarQueue.first();
			}
			
			if (entry != null)
			{
				removeFromQueue(entry);
			}
		}
		return entry;
	}

	// caches the image if it's not null and calls each handler of the
	// current instance
	final void onImageReady(Image image, int cookie)
	{
		// A null image with a positive cookie is first looked up under idToKey(cookie). On a miss
		// the server is asked by cookie and the method returns with current still set. cookie -1
		// means the image was cached already, so only a photo entry stores it again.
		synchronized (SettingsStore.getLock())
		{
			if (current != null)
			{
				// evaluates new image - if loaded from cache using cookie value
				if (image == null && cookie > 0)
				{
					// evaluates the cache hash table same as
					// used when loading
					final Hashtable cache = current.isPhoto ? avatarCache
							: thumbnailCache;
					CacheEntry cached = (CacheEntry) cache
							.get(new Long(idToKey(cookie)));

					if (cached != null)
					{
						cached.timestamp = System.currentTimeMillis();
						image = cached.image;
						cookie = -1;
					}
					else
					{
						Class cacheClass;
						if (AvatarManager.avatarCacheClass == null)
						{
							cacheClass = AvatarManager.loadClass("app.config.ImageCache");
							AvatarManager.avatarCacheClass = cacheClass;
						}
						else
						{
							cacheClass = AvatarManager.avatarCacheClass;
						}
						if (AvatarManager.canRequest(AvatarManager.getInstance(), 
									cacheClass, this))
						{
							((AvatarRequestHandler) AvatarManager.getInstance().protocol)
								.requestById(cookie, current.typeId());
							return;
						}
					}
				}
				// conditionally caches new image using the current entry key value
				if (image != null && 
						(current.isPhoto || cookie != -1))
				{
					cacheImage(current.key, image, current.isPhoto);
				}
				// notifies listeners
				for (int i = 0, size = current.listeners.size(); i < size; i++)
				{
					((ImageListener) current.listeners.get(i))
							.onImageLoaded(image);
				}
				// Listeners are cleared on release, so they must be notified before this call.
				releaseEntry(current);
				current = null;
			}
			startCurrent();
		}
	}
	
	/**
	 * Does nothing while current is set. If canDispatch returns false, current stays set and no
	 * request is sent.
	 */
	private void startCurrent()
	{
		ImageQueueEntry entry;
		synchronized (SettingsStore.getLock())
		{
			// evaluates if there's current request in process
			if (this.current == null)
			{
				entry = dequeueNext();
				if (entry == null)
				{
					Log2.getLogger().info("[AvatarResolver] nothing to process, avatars queues are empty");
				}
				
				if (entry != null)
				{
					this.current = entry;

					Class cacheClass;
					if (AvatarManager.avatarCacheClass == null)
					{
						cacheClass = AvatarManager.loadClass("app.config.ImageCache");
						AvatarManager.avatarCacheClass = cacheClass;
					}
					else
					{
						cacheClass = AvatarManager.avatarCacheClass;
					}
					if (AvatarManager.canDispatch(AvatarManager.getInstance(), 
							cacheClass, this))
					{
						((AvatarRequestHandler) AvatarManager.getInstance().protocol)
							.requestAvatar(entry.typeId(), entry.key);
					}
				}
			}
		}
	}
	
	/**
	 * Puts the queue entry to the pool 
	 * clearing its listeners
	 */
	private void releaseEntry(ImageQueueEntry en)
	{
		synchronized (SettingsStore.getLock())
		{
			en.listeners.clear();
			this.entryPool.release(en);
		}
	}
	
	/**
	 * Removes the passed queue entity
	 * @param entity not <code>null</code>
	 * @return <code>true</code> if the entity was on the queue and had been removed,
	 * <code>false</code> otherwise
	 */
	private boolean removeFromQueue(ImageQueueEntry entity)
	{
		synchronized (SettingsStore.getLock())
		{
			return (entity.isPhoto
					? this.avatarQueue.remove(entity)
					: this.thumbnailQueue.remove(entity));
		}
	}

	static Hashtable thumbnailCacheOf(ImageCache cache)
	{
		return cache.thumbnailCache;
	}

	static Hashtable avatarCacheOf(ImageCache cache)
	{
		return cache.avatarCache;
	}
	
	// current loading entry
	ImageQueueEntry current;


	@Override
	public final void onRequestAccepted(Class class1)
	{
		
	}

	@Override
	public final void onRequestRejected(Class class1, boolean flag)
	{
		// Puts the rejected entry back at the head of its queue so it is retried first. Clearing
		// current allows the next start.
		synchronized (SettingsStore.getLock())
		{
			if (current.isPhoto)
			{
				avatarQueue.insertAt(current, 0);
			}
			else
			{
				thumbnailQueue.insertAt(current, 0);
			}
			current = null;
		}
	}

	ImageCache()
	{
		Class entryClass;
		if (AvatarManager.queueEntryClass == null)
		{
			entryClass = AvatarManager.loadClass("app.config.ImageQueueEntry");
			AvatarManager.queueEntryClass = entryClass;
		}
		else
		{
			entryClass = AvatarManager.queueEntryClass;
		}
		this.entryPool = new ObjectPool(entryClass, (byte) 0);

		this.thumbnailQueue = new ObjectList();
		this.avatarQueue = new ObjectList();		
		this.current = null;
	}
}
