package app.config;

/**
 * Receives the small-sized picture content
 */
public interface sa extends ServiceListener
{
	// picture content
	void onThumbnailBytes(byte buffer[]);
}
