package app.config;

public interface se extends ServiceListener
{
	/**
	 * Receives the value answering a requestCount call.
	 */
	void onCount(Integer value);
}
