/*
 * Runnable that finishes the given ControllerActivity when run, so the close can be handed to a
 * thread or handler as a task.
 */
package unnamed;

import com.supersonicads.sdk.controller.ControllerActivity;

public final class ActivityCloser implements Runnable
{
	final ControllerActivity activity;
	
	public ActivityCloser(ControllerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.finish();
	}
}
