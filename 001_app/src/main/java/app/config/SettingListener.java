package app.config;

/** Told when a setting or user value changes. */
public interface SettingListener {
    void onSettingChanged(String key, Object value);
}
