/*
 * Runnable that clears FLAG_KEEP_SCREEN_ON on the ControllerActivity's window, letting the screen
 * time out again; KeepScreenOnSetter sets the flag.
 */
package unnamed;

import android.view.WindowManager;

import com.supersonicads.sdk.controller.ControllerActivity;

public final class KeepScreenOnClearer implements Runnable
{
	final ControllerActivity activity;
	
	public KeepScreenOnClearer(ControllerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
