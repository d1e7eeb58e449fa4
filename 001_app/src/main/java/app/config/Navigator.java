package app.config;

/** Going back through the window stack. */
final class Navigator {

    /** Destroys the top window; the window below it comes back. */
    static void back() {
        CommandEvent top = WindowManager2.getCurrentWindow();
        if (top != null) {
            WindowManager2.destroyWindowById(top.getId(), true);
        }
    }
}
