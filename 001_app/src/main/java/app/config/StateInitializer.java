package app.config;

/**
 * Installs the shared state initializer once.
 */

public final class StateInitializer extends BaseInitializer
{
	public static void init()
	{
		// Only the first call creates and loads the initializer. Later calls do nothing while
		// BaseInitializer.current is set.
		if (BaseInitializer.current == null)
		{
			BaseInitializer.current = new StateInitializer();
			StateLoader.load(BaseInitializer.current);
		}
	}
}
