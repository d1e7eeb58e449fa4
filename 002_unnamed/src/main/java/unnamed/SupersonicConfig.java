package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SupersonicConfig {
    private static SupersonicConfig instance;
    public String sdkName;
    public String sdkVersion;
    protected final String TAG = SupersonicConfig.class.getName();
    private final String adaptersKey = "adapters";
    private final String nameKey = "name";
    private final String versionKey = "version";
    private final String settingsKey = "settings";
    private final String configFileName = "supersonic.config";
    private final String testTag = "SupersonicTest";
    private final String configPath = "/supersonic.config";
    private Map<String, JSONObject> providerSettings = new HashMap<>();

    private SupersonicConfig() {
    }

    /**
     * Both the method and the block lock the class monitor, so the single instance is created at
     * most once across threads.
     */
    public static synchronized SupersonicConfig getInstance() {
        SupersonicConfig supersonicConfig;
        synchronized (SupersonicConfig.class) {
            if (instance == null) {
                instance = new SupersonicConfig();
            }
            supersonicConfig = instance;
        }
        return supersonicConfig;
    }

    /**
     * Returns the stored object itself, so a caller's changes show up in later calls for the same
     * provider.
     */
    public final JSONObject getProviderSettings(String providerName) {
        JSONObject providerJsonObject = null;
        try {
            if (this.providerSettings.containsKey(providerName)) {
                providerJsonObject = this.providerSettings.get(providerName);
            }
        } catch (Throwable e) {
            // A lookup failure is only logged, and the caller still gets a settings object.
            AdLogger.getInstance().log(LogCategory.NATIVE, "getProviderJSONSettings(providerName:" + providerName + ")", e);
        }
        // Unknown providers get an empty settings object that is remembered for later calls
        if (providerJsonObject == null) {
            providerJsonObject = new JSONObject();
            this.providerSettings.put(providerName, providerJsonObject);
        }
        return providerJsonObject;
    }
}
