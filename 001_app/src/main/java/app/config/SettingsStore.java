package app.config;

import java.util.Hashtable;

/**
 * The user's settings by key; the persistent ones live in the RMS store STORE_NAME. The UI part
 * (below) is the display's lock, focus and window notices, which the root canvas RepaintManager
 * keeps.
 */
public final class SettingsStore {

    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    /** The flag stored under key (setFlag), or def when the key has none. */
    public Object get(String key, Object def) {
        String value = read(key);
        return value.length() > 0 ? new Boolean(value.equals("true")) : def;
    }

    /** Keeps a flag of the settings menu. */
    public void setFlag(String key, boolean value) {
        write(key, String.valueOf(value));
    }

    // Persistent settings: one Preferences object per store name, so that no two overwrite each
    // other's saves.

    public static final String STORE_NAME = "settings";
    private static final Hashtable stores = new Hashtable();

    public static synchronized Preferences open(String name, String version) {
        Preferences preferences = (Preferences) stores.get(name);
        if (preferences == null) {
            preferences = new Preferences(name, version);
            stores.put(name, preferences);
        }
        return preferences;
    }

    private static String read(String key) {
        return open(STORE_NAME, "1.0.0").get(key, "");
    }

    private static void write(String key, String value) {
        Preferences preferences = open(STORE_NAME, "1.0.0");
        preferences.set(key, value);
        preferences.save();
    }

    public static String getLogin() {
        return read("login");
    }

    public static void setLogin(String login) {
        write("login", login);
    }

    public static String getPassword() {
        return read("password");
    }

    public static void setPassword(String password) {
        write("password", password);
    }

    public static int getLoginCount() {
        String count = read("loginCount");
        return count.length() > 0 ? Integer.parseInt(count) : 0;
    }

    public static void setLoginCount(int count) {
        write("loginCount", String.valueOf(count));
    }

    public static void setLoginMethod(String method) {
        write("loginMethod", method != null ? method : "");
    }

    public static void setToken(String token) {
        write("token", token);
    }

    public static void setGeneratedNick(boolean generated) {
        write("generatedNick", String.valueOf(generated));
    }

    public static String getLastUpdateVersion() {
        return read("lastUpdateVersion");
    }

    public static void setLastUpdateVersion(String version) {
        write("lastUpdateVersion", version);
    }

    public static String getUpdateUrl() {
        return read("updateUrl");
    }

    public static void setUpdateUrl(String url) {
        write("updateUrl", url);
    }

    // ---- UI part: the display manager's state

    /** The one lock of the window tree, RepaintManager.getLock(). */
    public static Object getLock() {
        return RepaintManager.getLock();
    }

    /** Adds a registered window to the display at layer (1 for modal and timed dialogs). */
    public static void notifyWindowShown(Command2 window, int id, int layer) {
        RepaintManager.addComponent(window, id, layer);
    }

    /** Takes a destroyed window off the display. */
    public static void registerWidget(Command2 window) {
        RepaintManager.removeComponent(window);
    }

    /** Puts a window being shown on top of its layer. */
    public static void notifyShown(CommandEvent window) {
        RepaintManager.bringToFront(window);
    }

    /** Repaints the area a hidden window leaves. */
    public static void notifyWindowHidden(CommandEvent window, int animation, int flags) {
        RepaintManager.repaintArea(window.bounds.getLeft(), window.bounds.getTop(), window.bounds.width,
                window.bounds.height);
    }

    public static void setFocusListener(EventListener2 listener) {
        RepaintManager.setFocusListener(listener);
    }

    /** Whether the window with that windowId has the screen's focus. */
    public static boolean isFocused(int windowId) {
        EventListener2 focused = RepaintManager.getFocusListener();
        return focused instanceof CommandEvent && ((CommandEvent) focused).windowId == windowId;
    }

    /** Gives the focus to the window with that windowId, if it is on the display. */
    public static void setActiveWindow(int windowId) {
        RepaintManager.focusWindow(windowId);
    }

    public static int getCenterX() {
        return RepaintManager.getScreenWidth() / 2;
    }

    public static int getCenterY() {
        return RepaintManager.getScreenHeight() / 2;
    }

    public static int getScreenWidth() {
        return RepaintManager.getScreenWidth();
    }

    public static int getScreenHeight() {
        return RepaintManager.getScreenHeight();
    }

    /** Scrolls the lists around c so that it shows. */
    public static void scrollTo(Command2 c) {
        ComponentContainer.scrollTo(c);
    }

    /** The popup menu shown for window (its menu provider), or null. */
    public static PopupMenu getPopup(CommandEvent window) {
        return RepaintManager.findPopup(window);
    }
}
