/*
 * Singleton that holds AdColony configuration. It declares clientOptions, appID and zoneId as
 * required keys, and maxVideosPerSession, deviceId and customId as optional ones. It checks single
 * keys of a JSON config and records each failure on a ValidationStatus as an AdColony config
 * error. Its getters read string values from the inherited providerSettings through ConfigLoader,
 * and AdColonyInitRunnable uses them through getInstance to configure the SDK.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdColonyProvider extends AdProvider
{
    private final String TAG = AdColonyProvider.class.getName();

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call. The method is synchronized, so two threads racing on the first call still build only
     * one object.
     */
    public static synchronized AdColonyProvider getInstance()
    {
        if (instance == null)
        {
            instance = new AdColonyProvider();
        }
        return instance;
    }

    private AdColonyProvider()
    {
    }

    /**
     * Each getter looks up its key in providerSettings with ConfigLoader.getString, so these key
     * strings must match those listed in getRequiredSettings and getOptionalSettings.
     */
    public final String getClientOptions()
    {
        return ConfigLoader.getString(providerSettings, "clientOptions");
    }

    public final String getAppId()
    {
        return ConfigLoader.getString(providerSettings, "appID");
    }

    public final String getDeviceId()
    {
        return ConfigLoader.getString(providerSettings, "deviceId");
    }

    public final String getCustomId()
    {
        return ConfigLoader.getString(providerSettings, "customId");
    }

    public final String getZoneId()
    {
        return ConfigLoader.getString(providerSettings, "zoneId");
    }

    @Override
    protected final String getProviderName()
    {
        return "AdColony";
    }

    @Override
    protected final ArrayList<String> getRequiredSettings()
    {
        ArrayList<String> settings = new ArrayList<String>();
        settings.add("clientOptions");
        settings.add("appID");
        settings.add("zoneId");
        return settings;
    }

    @Override
    protected final ArrayList<String> getOptionalSettings()
    {
        ArrayList<String> settings = new ArrayList<String>();
        settings.add("maxVideosPerSession");
        settings.add("deviceId");
        settings.add("customId");
        return settings;
    }

    @Override
    protected final void parseFields(JSONObject config, ValidationStatus status)
    {

    }

    /**
     * Only maxVideosPerSession is handled; any other key is ignored. A missing key, or a value
     * getInt cannot turn into an int, raises JSONException, which is printed and recorded as a
     * config error. Any other failure, including one thrown by applyMaxVideosPerSession, is
     * recorded the same way but not printed.
     */
    @Override
    protected final void parseIntField(JSONObject config, String key, ValidationStatus status)
    {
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
            status.setError(ErrorBuilder.buildConfigError(key, "AdColony", null));
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AdColony", null));
        }
    }

    @Override
    protected final void parseField(JSONObject config, String key,
                                    ValidationStatus status)
    {
        try
        {
            String value;
            // The value is cast to String before the key is checked. A non-string value therefore
            // fails for every key and lands in the Throwable branch as a config error.
            value = (String) config.get(key);
            if ("clientOptions".equals(key))
            {
                applyStringSetting("clientOptions", value, status);
            }
            else if ("appID".equals(key))
            {
                applyStringSetting("appID", value, status);
            }
            else if ("zoneId".equals(key))
            {
                // zoneId is checked inline: a null or "" value sets an error that carries a
                // message asking for a correct value.
                if (value == null || value.equals(""))
                {
                    status.setError(ErrorBuilder.buildConfigError("zoneId", "AdColony",
                                    "zoneId value is empty, please enter correct one."));
                }
            }
        }
        catch (JSONException e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AdColony", null));
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AdColony", null));
        }
    }

    public static AdColonyProvider instance;
}
