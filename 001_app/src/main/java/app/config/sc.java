package app.config;

/**
 * Receives the full-sized picture content
 */
public interface sc extends ServiceListener
{
	// picture content
	void onPhotoBytes(byte buffer[]);
}
