package app.config;

/** Brings the screen up to date after its data changed. */
public final class ScreenUpdater {

    /** Lays the top window out again and repaints it. */
    public static void refresh() {
        synchronized (RepaintManager.getLock()) {
            CommandEvent top = WindowManager2.getCurrentWindow();
            if (top != null) {
                top.layout();
            }
        }
    }

    /** Repaints the whole screen. */
    public static void update() {
        RepaintManager.repaintArea(0, 0, RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
    }
}
