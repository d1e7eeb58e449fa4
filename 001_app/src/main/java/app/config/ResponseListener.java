package app.config;

/**
 * Receives responses from the server.
 */
public interface ResponseListener extends ServiceListener
{
	/**
	 * @param message status message of the response
	 * @param buffer response byte array
	 */
	void onResponseData(StatusMessage message, byte[] buffer);
}
