/*
 * Singleton settings schema for the Vungle provider within AdProvider, with AppID required and
 * maxVideosPerSession optional. parseIntSetting passes maxVideosPerSession to validateMaxVideos
 * and parseStringSetting passes AppID to validateStringParam. Any exception while reading or
 * checking sets a param error naming the key and Vungle. loadSettings does nothing.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class VungleProvider extends AdProvider{

	public static VungleProvider instance;

	private VungleProvider(){}

	public static synchronized VungleProvider getInstance()
	{
		if (instance == null)
		{
			instance = new VungleProvider();
		}

		return instance;
	}

	@Override
	protected final String getProviderName()
	{
		return "Vungle";
	}

	@Override
	protected final ArrayList<String> getRequiredKeys()
	{
		final ArrayList<String> keys = new ArrayList<String>();
		// Each call builds a new list, so a caller that changes it does not affect later calls.
		keys.add("AppID");
		return keys;
	}
	
	@Override
	protected final ArrayList<String> getOptionalKeys()
	{
		final ArrayList<String> keys = new ArrayList<String>();
		keys.add("maxVideosPerSession");
		return keys;
	}

	@Override
	protected final void parseIntSetting(JSONObject config, String key, ValidationStatus status)
	{
		try
		{
			if ("maxVideosPerSession".equals(key))
			{
				// getInt takes 5 or "5"; a missing key or "abc" throws JSONException and records a
				// param error.
				int value = config.getInt(key);
				validateMaxVideos(value, status);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			status.setError(ErrorBuilder.buildParamError(key, "Vungle", null));
		}
		catch (Throwable e)
		{
			status.setError(ErrorBuilder.buildParamError(key, "Vungle", null));
		}
	}

	@Override
	protected final void parseStringSetting(JSONObject config, String key, ValidationStatus status)
	{
		String value;

		try
		{
			// A non-string AppID such as 123 fails the cast and reaches the Throwable branch.
			value = (String) config.get(key);

			if ("AppID".equals(key))
			{
				validateStringParam("AppID", value, status);
			}
		}
		catch (JSONException e)
		{
			status.setError(ErrorBuilder.buildParamError(key, "Vungle", null));
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			status.setError(ErrorBuilder.buildParamError(key, "Vungle", null));
		}
	}
	
	@Override
	protected final void loadSettings(JSONObject config, ValidationStatus status){}
}
