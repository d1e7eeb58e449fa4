package app.config;

/** The menu of the table in front. */
public final class TableMenu {

    /** Opens the in-game menu (window 4094) over the table. */
    public static void show() {
        CommandEvent menu = WindowManager2.getOrOpenWindow(4094);
        if (menu != null) {
            WindowManager2.showWindow(menu, false, 32, true);
        }
    }
}
