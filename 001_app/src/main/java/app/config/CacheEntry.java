package app.config;

import javax.microedition.lcdui.Image;

/**
 * An avatars image caching entry
 */
final class CacheEntry
{
	// timestamp of cache loading 
	long timestamp;
	// loaded image
	Image image;
}
