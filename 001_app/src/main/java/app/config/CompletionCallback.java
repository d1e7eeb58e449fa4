package app.config;

/**
 * A listener to the completion of some operation 
 */
public interface CompletionCallback
{
	/**
	 * A completion of the operation.
	 */
	public void onComplete();
}
