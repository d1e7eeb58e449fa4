/*
 * Lazily created singleton that reads a JSON config file from the classpath root on the first
 * getInstance call. It exposes the adapter names, each adapter's settings object and the reward
 * placements. load reads the whole resource into a string and parses it, filling adapterNames and
 * providerSettings in list order. It then adds each placement and makes the first one the default.
 * Any exception is logged, and whatever was parsed before the failure stays in place.
 * getProviderSettings returns the stored object, or stores an empty one, so repeated calls for the
 * same name return the same instance.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupersonicConfig {
    /**
     * Created only inside getInstance while the class lock is held.
     */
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
    private final String placementsKey = "placements";
    /**
     * Keyed by adapter name, so a duplicate name replaces the earlier settings while adapterNames
     * keeps both entries.
     */
    private Map<String, JSONObject> providerSettings = new HashMap<>();
    /**
     * The networks in the order the config lists them, and the placements whose rewards they give.
     */
    public final ArrayList<String> adapterNames = new ArrayList<>();
    public final PlacementList placements = new PlacementList();

    private SupersonicConfig() {
        // The leading slash makes the lookup start at the classpath root. getResourceAsStream
        // returns null when the file is absent, which load treats as an empty config.
        load(SupersonicConfig.class.getResourceAsStream(configPath));
    }

    /**
     * Reads {"adapters": [{"name", "version", "settings"}], "placements": [{"id", "name",
     * "rewardName", "rewardAmount"}]}; the first placement is the default. Without the file the
     * config stays empty.
     */
    private void load(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, so the loop ends there and would also stop
            // on a zero-length read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONArray adapters = root.optJSONArray(adaptersKey);
            for (int i = 0; adapters != null && i < adapters.length(); i++) {
                JSONObject adapter = adapters.getJSONObject(i);
                // getString throws when name is missing, which skips all later adapters and every
                // placement. Adapters already added are kept.
                String name = adapter.getString(nameKey);
                adapterNames.add(name);
                JSONObject settings = adapter.optJSONObject(settingsKey);
                // An adapter listed without settings gets an empty object, so a lookup for any
                // listed adapter finds a stored value.
                providerSettings.put(name, settings != null ? settings : new JSONObject());
            }
            JSONArray list = root.optJSONArray(placementsKey);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // id, name, rewardName and rewardAmount are required. One missing or non-numeric
                // value throws and ends placement parsing there.
                RewardPlacement placement = new RewardPlacement(item.getInt("id"), item.getString(nameKey),
                        item.getString("rewardName"), item.getInt("rewardAmount"));
                placements.placements.add(placement);
                // Only the first placement parsed becomes the default. For example, placements
                // with ids 3 then 7 make 3 the default.
                if (placements.defaultPlacement == null) {
                    placements.defaultPlacement = placement;
                }
            }
        } catch (Exception e) {
            AdLogger.getLogger().logThrowable(LogSource.NATIVE, "load(" + configPath + ")", e);
        }
    }

    /**
     * The first call builds the instance and runs load. Every later call returns that same object
     * without rereading the file.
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

    public final JSONObject getProviderSettings(String providerName) {
        JSONObject providerJsonObject = null;
        try {
            // Returns the object stored for this name, which load has set to an empty object for
            // adapters that had no settings.
            if (this.providerSettings.containsKey(providerName)) {
                providerJsonObject = this.providerSettings.get(providerName);
            }
        } catch (Throwable e) {
            AdLogger.getLogger().logThrowable(LogSource.NATIVE, "getProviderJSONSettings(providerName:" + providerName + ")", e);
        }
        // Unknown providers get an empty settings object that is remembered for later calls
        if (providerJsonObject == null) {
            providerJsonObject = new JSONObject();
            this.providerSettings.put(providerName, providerJsonObject);
        }
        return providerJsonObject;
    }
}
