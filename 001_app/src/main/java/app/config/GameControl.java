package app.config;

/** Leaving the game screens. */
public final class GameControl {

    /** Brings the home window (0) to the front; the tables stay open behind it. */
    public static void showMainMenu() {
        CommandEvent home = WindowManager2.getOrOpenWindow(0);
        if (home != null) {
            WindowManager2.showWindow(home, true, WindowManager2.defaultAnimation, true);
        }
    }
}
