package app.config;

/** Brings back a saved UI state: the id of the window that was open. */
final class StateRestorer {

    static void restore(String state) {
        try {
            int windowId = Integer.parseInt(state.trim());
            WindowManager2.showWindow(WindowManager2.getOrOpenWindow(windowId), true, WindowManager2.defaultAnimation, true);
        } catch (NumberFormatException e) {
            Log2.getLogger().warn("unreadable saved state: " + state);
        }
    }
}
