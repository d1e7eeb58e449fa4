package app.config;

import java.util.Hashtable;

/** The user's settings by key. */
public final class SettingsStore {

    private static final SettingsStore instance = new SettingsStore();
    private final Hashtable values = new Hashtable();

    public static SettingsStore getInstance() {
        return instance;
    }

    /** The stored value, or def when the key has none. */
    public Object get(String key, Object def) {
        Object value = values.get(key);
        return value != null ? value : def;
    }
}
