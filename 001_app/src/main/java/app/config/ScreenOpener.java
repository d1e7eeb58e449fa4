package app.config;

/** Opens windows as screens: registers a window if it is new and shows it. */
public interface ScreenOpener {

    Screen getScreenType();

    void setupScreen(CommandEvent window);
}
