package app.config;

/**
 * Notified when the game state changes.
 */
public interface StateListener
{
	/**
	 * GameState calls this after its state field already holds newState.
	 */
	void onStateChanged(int oldState, int newState);
}
