/*
 * Runnable that adds FLAG_KEEP_SCREEN_ON to the ControllerActivity's window, so the screen stays
 * on while it is shown; KeepScreenOnClearer removes it.
 */
package unnamed;

import android.view.WindowManager;

import com.supersonicads.sdk.controller.ControllerActivity;

public final class KeepScreenOnSetter implements Runnable
{
	final ControllerActivity activity;
	
	public KeepScreenOnSetter(ControllerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
