/*
 * Turns orientation sensor readings into a requested screen orientation for a ControllerActivity.
 * Each reading falls into one of four quadrants around 0, 90, 180 and 270 degrees. activity.beE
 * picks the rule (0, 1 or 2; any other value passes nothing new), and deviceOrientation refines
 * rules 0 and 2. Each branch passes its choice to ControllerActivity.a(activity, value), and then
 * setRequestedOrientation is called with ControllerActivity.a(activity).
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.supersonicads.sdk.controller.ControllerActivity;

public final class OrientationSensor extends OrientationEventListener
{
	final ControllerActivity activity;

	public int deviceOrientation;
	public int configOrientation;
	
	public OrientationSensor(ControllerActivity activity, Context context)
	{
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		
		deviceOrientation = Configuration.ORIENTATION_PORTRAIT;
		configOrientation = Configuration.ORIENTATION_PORTRAIT;
		
		this.activity = activity;
		// Both values are sampled once here, and this class never updates them, so a later
		// configuration change does not affect its choices.
		deviceOrientation = DeviceHelper.getDeviceOrientation(context);
		configOrientation = context.getResources().getConfiguration().orientation;
	}

	@Override
	public final void onOrientationChanged(int orientation)
	{
		// ORIENTATION_UNKNOWN (-1) comes when the device lies near flat; it skips the quadrant
		// logic.
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN)
		{
			// Quadrant around 0 degrees, which wraps past 360: for example, readings of 20 and 340
			// both land here.
			if ((orientation <= 45) || (orientation > 315))
			{
				// Rule 0 picks reverse portrait only when the device is landscape, rule 1 always
				// picks landscape, and rule 2 picks landscape or portrait following
				// deviceOrientation alone.
				switch(activity.beE)
				{
					case 0:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;
					case 1:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;
					case 2:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							if (configOrientation == Configuration.ORIENTATION_LANDSCAPE)
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							else
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;
					default:
						break;
				}
				
				activity.setRequestedOrientation(ControllerActivity.a(activity));
				return;
			}
			else if ((orientation > 45) && (orientation <= 135))
			{
				switch(activity.beE)
				{
					case 0:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;
					case 1:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						break;
					case 2:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						break;
					default:
						break;
				}
				
				activity.setRequestedOrientation(ControllerActivity.a(activity));
				return;
			}
			else if ((orientation > 135) && (orientation <= 225))
			{
				switch(activity.beE)
				{
					case 0:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;
					case 1:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						break;
					case 2:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							if (configOrientation == Configuration.ORIENTATION_LANDSCAPE)
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							else
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						break;
					default:
						break;
				}
				
				activity.setRequestedOrientation(ControllerActivity.a(activity));
				return;
			}
			else if ((orientation > 225) && (orientation <= 315))
				switch(activity.beE)
				{
					case 0:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						break;
					case 1:
						ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;
					case 2:
						if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE)
							if (configOrientation == Configuration.ORIENTATION_LANDSCAPE)
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							else
								ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						else
							ControllerActivity.a(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;
					default:
						break;
				}
			else
				return;
		}
		
		// Also reapplied when the orientation is unknown
		activity.setRequestedOrientation(ControllerActivity.a(activity));
	}
}
