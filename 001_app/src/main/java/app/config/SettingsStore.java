package app.config;

import java.util.Hashtable;

/**
 * The user's settings by key, and (the UI part, below) the display's lock, focus and window
 * notices, which the root canvas RepaintManager keeps.
 */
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
}
