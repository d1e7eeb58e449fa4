/*
 * Runs on the adapter's Timer when scheduleTimeout's delay expires, and reports onResult(false,
 * adapter) to the stored callback.
 */
package unnamed;

import java.util.TimerTask;

final class AdapterTimeoutTask extends TimerTask
{
	final AdapterBase adapter;
	final AdapterCallback callback;

	AdapterTimeoutTask(AdapterBase outerInstance, AdapterCallback listener)
	{
		adapter = outerInstance;
		callback = listener;
	}

	@Override
	public final void run()
	{
		callback.onResult(false, adapter);
	}
}
