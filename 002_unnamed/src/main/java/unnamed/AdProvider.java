package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The settings of one ad network, taken from SupersonicConfig under the provider's name, and
 * their validation. Providers name their keys and parse them in one of two vocabularies
 * (getRequiredSettings, parseField... or getRequiredKeys, parseStringSetting...); validate runs
 * both, and the one a provider does not override does nothing.
 */
public abstract class AdProvider {
    protected JSONObject providerSettings;
    private int maxVideosPerSession = Integer.MAX_VALUE;

    protected AdProvider() {
        providerSettings = SupersonicConfig.getInstance().getProviderSettings(getProviderName());
    }

    protected abstract String getProviderName();

    /**
     * Every required key is parsed, and so is every optional key that is present. An invalid
     * status carries the last error found.
     */
    public final ValidationStatus validate() {
        ValidationStatus status = new ValidationStatus();
        ArrayList<String> required = getRequiredSettings();
        required.addAll(getRequiredKeys());
        for (String key : required) {
            parseField(providerSettings, key, status);
            parseStringSetting(providerSettings, key, status);
        }
        ArrayList<String> optional = getOptionalSettings();
        optional.addAll(getOptionalKeys());
        for (String key : optional) {
            if (providerSettings.has(key)) {
                parseIntField(providerSettings, key, status);
                parseIntSetting(providerSettings, key, status);
            }
        }
        parseFields(providerSettings, status);
        loadSettings(providerSettings, status);
        return status;
    }

    // Unlimited unless the settings give maxVideosPerSession.
    public final int getMaxVideosPerSession() {
        return maxVideosPerSession;
    }

    protected ArrayList<String> getRequiredSettings() {
        return new ArrayList<String>();
    }

    protected ArrayList<String> getOptionalSettings() {
        return new ArrayList<String>();
    }

    protected void parseField(JSONObject config, String key, ValidationStatus status) {
    }

    protected void parseIntField(JSONObject config, String key, ValidationStatus status) {
    }

    protected void parseFields(JSONObject config, ValidationStatus status) {
    }

    protected ArrayList<String> getRequiredKeys() {
        return new ArrayList<String>();
    }

    protected ArrayList<String> getOptionalKeys() {
        return new ArrayList<String>();
    }

    protected void parseStringSetting(JSONObject config, String key, ValidationStatus status) {
    }

    protected void parseIntSetting(JSONObject config, String key, ValidationStatus status) {
    }

    protected void loadSettings(JSONObject config, ValidationStatus status) {
    }

    protected final void applyStringSetting(String key, String value, ValidationStatus status) {
        if (value == null || value.length() == 0) {
            status.setError(ErrorBuilder.buildConfigError(key, getProviderName(), key + " value is empty"));
        }
    }

    protected final void validateStringParam(String key, String value, ValidationStatus status) {
        if (value == null || value.length() == 0) {
            status.setError(ErrorBuilder.buildParamError(key, getProviderName(), key + " value is empty"));
        }
    }

    protected final void applyMaxVideosPerSession(int value, ValidationStatus status) {
        if (value > 0) {
            maxVideosPerSession = value;
        } else {
            status.setError(ErrorBuilder.buildConfigError("maxVideosPerSession", getProviderName(), "maxVideosPerSession must be above 0"));
        }
    }

    protected final void validateMaxVideos(int value, ValidationStatus status) {
        if (value > 0) {
            maxVideosPerSession = value;
        } else {
            status.setError(ErrorBuilder.buildParamError("maxVideosPerSession", getProviderName(), "maxVideosPerSession must be above 0"));
        }
    }
}
