/*
 * Singleton that holds AppLovin configuration: sdkKey is the only required key and
 * maxVideosPerSession the only optional one. parseField passes sdkKey to applyStringSetting, and
 * parseIntField passes maxVideosPerSession to applyMaxVideosPerSession. Both turn any failure into
 * an AppLovin config error on the ValidationStatus. getSdkKey reads the key back from
 * providerSettings for AppLovinInitRunnable.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLovinProvider extends AdProvider
{
    /**
     * This key name is shared by the required-settings list, by parsing and by lookup. Because it
     * is a mutable static, reassigning it changes all three at once.
     */
    public static String SDK_KEY_FIELD = "sdkKey";

    private AppLovinProvider()
    {

    }

    public static synchronized AppLovinProvider getInstance()
    {
        if (instance == null)
        {
            instance = new AppLovinProvider();
        }
        return instance;
    }

    public final String getSdkKey()
    {
        return ConfigLoader.getString(providerSettings, SDK_KEY_FIELD);
    }

    @Override
    protected final String getProviderName()
    {
        return "AppLovin";
    }

    @Override
    protected final ArrayList<String> getRequiredSettings()
    {
        ArrayList<String> settings = new ArrayList<String>();
        settings.add(SDK_KEY_FIELD);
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
    protected final void parseField(JSONObject config, String key, ValidationStatus status)
    {
        try
        {
            // The cast runs before the key check. A missing key (JSONException) or a non-string
            // value (ClassCastException, caught by Throwable) therefore records an error even for
            // keys this method otherwise ignores.
            String value = (String) config.get(key);
            if (SDK_KEY_FIELD.equals(key))
            {
                applyStringSetting(SDK_KEY_FIELD, value, status);
            }
        }
        catch (JSONException e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AppLovin", null));
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AppLovin", null));
        }
    }

    @Override
    protected final void parseFields(JSONObject config, ValidationStatus status)
    {

    }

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
            status.setError(ErrorBuilder.buildConfigError(key, "AppLovin", null));
        }
        catch (Throwable e)
        {
            status.setError(ErrorBuilder.buildConfigError(key, "AppLovin", null));
        }
    }

    public static AppLovinProvider instance;
}
