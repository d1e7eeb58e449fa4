package app.config;

/**
 * A game module: the window factory of one game, whose menus hold MenuItems. StakeGameModule is
 * the one the game runs.
 */
public abstract class ScreenManager extends ClientApp {

    /** Table settings shared by every module, when set. */
    public static MenuData sharedSettings;
    /** The lobby filter menu the server last sent. */
    public static MenuData menuData;

    protected final Command2 createMenuItem(String title, String description, int command) {
        return new MenuItem(title, description, command);
    }
}
