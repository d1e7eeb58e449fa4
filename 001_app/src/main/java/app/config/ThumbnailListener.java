package app.config;

/**
 * Receives the small-sized picture content
 */
public interface ThumbnailListener extends ServiceListener
{
	// picture content
	void onThumbnailBytes(byte buffer[]);
}
