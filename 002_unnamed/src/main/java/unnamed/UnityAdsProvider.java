/*
 * Singleton settings schema for the UnityAds provider within AdProvider: sourceId and zoneId are
 * required and maxVideosPerSession is optional. parseIntSetting checks maxVideosPerSession with
 * validateMaxVideos, and parseStringSetting checks the two ids with validateStringParam. Any
 * exception while reading or checking a key sets a param error naming the key and UnityAds on the
 * given status. loadSettings does nothing.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdsProvider extends AdProvider
{
	private final String TAG = UnityAdsProvider.class.getName();
	
	public static UnityAdsProvider instance;

	private UnityAdsProvider(){}

	/**
	 * Creates the instance on the first call; synchronized so that concurrent first calls share
	 * one instance.
	 */
	public static synchronized UnityAdsProvider getInstance()
	{
		if (instance == null)
		{
			instance = new UnityAdsProvider();
		}

		return instance;
	}

		@Override
		protected final String getProviderName()
		{
			return "UnityAds";
		}

		@Override
		protected final ArrayList<String> getRequiredKeys()
		{
			final ArrayList<String> keys = new ArrayList<String>();
			keys.add("sourceId");
			keys.add("zoneId");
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
				// Other keys are ignored here and leave status unchanged.
				if ("maxVideosPerSession".equals(key))
				{
					// getInt accepts 5 or "5", but throws JSONException for a missing key or
					// "abc".
					int value = config.getInt(key);
					validateMaxVideos(value, status);
				}        	
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				status.setError(ErrorBuilder.buildParamError(key, "UnityAds", null));
			}
			catch (Throwable e)
			{
				status.setError(ErrorBuilder.buildParamError(key, "UnityAds", null));
			}
		}

		@Override
		protected final void parseStringSetting(JSONObject config, String key, ValidationStatus status)
		{
			String value;
			try
			{
				// A non-string value such as 5 throws ClassCastException, which the Throwable
				// branch turns into the same param error.
				value = (String) config.get(key);
				//check the relevant key(s) you want to validate
				if ("sourceId".equals(key))
				{
					validateStringParam("sourceId", value, status);

				} else if ("zoneId".equals(key))
				{
					validateStringParam("zoneId", value, status);
				}
			} catch (JSONException e)
			{
				status.setError(ErrorBuilder.buildParamError(key, "UnityAds", null));
				e.printStackTrace();
			}
			catch (Throwable e)
			{
				status.setError(ErrorBuilder.buildParamError(key, "UnityAds", null));
			}
		}

		@Override
		protected final void loadSettings(JSONObject config, ValidationStatus status){}
    }
