package app.config;

/**
 * Avatars queue holder
 */
public class ImageQueueEntry
{
    // key for map use
    long key;
    
    // if true, than the current entry is to be sent to the big queue
    boolean isPhoto;
    
    // subscribed listeners
    ObjectList listeners;

    public ImageQueueEntry()
    {
        this.listeners = new ObjectList();
    }
    
    /**
     * Returns avatarType when isPhoto is set, otherwise thumbnailType.
     */
    final Integer typeId()
    {
    	return this.isPhoto
    			? ImageCache.avatarType
    			: ImageCache.thumbnailType;
    }
}
