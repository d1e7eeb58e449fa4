/*
 * Singleton that holds Chartboost configuration: appID and appSignature are required and
 * maxVideosPerSession is optional. parseField passes the two string keys to applyStringSetting,
 * and parseIntField passes maxVideosPerSession to applyMaxVideosPerSession. Every JSON or other
 * failure becomes a Chartboost config error on the ValidationStatus, and keys not listed are
 * ignored.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartboostProvider extends AdProvider
{
    private final String TAG = ChartboostProvider.class.getName();

    /**
     * Creates the instance lazily on the first call and is synchronized, so concurrent first calls
     * build only one object.
     */
    public static synchronized ChartboostProvider getInstance()
    {
        if (instance == null)
        {
            instance = new ChartboostProvider();
        }
        return instance;
    }

    private ChartboostProvider()
    {

    }

    public static ChartboostProvider instance;

    @Override
    protected final String getProviderName()
    {
        return "Chartboost";
    }

    @Override
    protected final ArrayList<String> getRequiredSettings()
    {
        ArrayList<String> settings = new ArrayList<String>();
        settings.add("appID");
        settings.add("appSignature");
        return settings;
    }

    @Override
    protected final ArrayList<String> getOptionalSettings()
    {
        ArrayList<String> settings = new ArrayList<String>();
        settings.add("maxVideosPerSession");
        return settings;
    }

    @Override
    protected final void parseIntField(JSONObject config, String key,
                                       ValidationStatus status)
    {
        // getInt throws JSONException when the key is absent or not convertible to an int. That
        // case is also printed, while any other Throwable is only recorded.
        try
        {
            if ("maxVideosPerSession".equals(key))
            {
                applyMaxVideosPerSession(config.getInt(key), status);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            status.setError(ErrorBuilder.buildConfigError(key, "Chartboost", null));
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "Chartboost", null));
        }
    }

    @Override
    protected final void parseField(JSONObject config, String key, ValidationStatus status)
    {
        try
        {
            String value;
            // Casting before the key check means a non-string value fails for every key, even keys
            // neither branch handles, and it is recorded through the Throwable branch.
            value = (String) config.get(key);
            if ("appID".equals(key))
            {
                applyStringSetting("appID", value, status);
            }
            else if ("appSignature".equals(key))
            {
                applyStringSetting("appSignature", value, status);
            }
        }
        catch (JSONException e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "Chartboost", null));
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "Chartboost", null));
        }
    }

    @Override
    protected final void parseFields(JSONObject config, ValidationStatus status)
    {

    }
}
