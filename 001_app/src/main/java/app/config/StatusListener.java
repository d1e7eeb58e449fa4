package app.config;

/**
 * Listener implemented to receive 
 * status messages.
 */
public interface StatusListener extends ServiceListener
{
	/**
	 * Called after the manager has shown the status message itself.
	 */
	void onStatus(StatusMessage message);
}
