package app.config;

/**
 * Receives the full-sized picture content
 */
public interface PhotoListener extends ServiceListener
{
	// picture content
	void onPhotoBytes(byte buffer[]);
}
