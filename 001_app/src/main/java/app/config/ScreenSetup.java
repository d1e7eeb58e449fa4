/*
 * Opens a window: it registers the window with its own listener unless WindowManager2 already has
 * a descriptor for it, so it is never registered twice, then shows it.
 */
package app.config;

final class ScreenSetup implements ScreenOpener {
    private ScreenSetup() {
    }

    ScreenSetup(byte ignored) {
        this();
    }

    @Override
    public final Screen getScreenType() {
        return ClientApp.setSoftKeys(-21);
    }

    @Override
    public final void setupScreen(CommandEvent window) {
        if (WindowManager2.findDescriptor(window) == null) {
            WindowManager2.registerWindow(window, window.listener);
        }
        WindowManager2.showWindow(window, false, 16, true);
    }
}
