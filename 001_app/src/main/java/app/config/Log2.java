package app.config;

import com.valvoro.client.j2me.ShellMIDlet;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;

/**
 * The static facade over the host MIDlet: the start, the logger, device facts, URLs and exit.
 */
public final class Log2 {

    public static ShellMIDlet midlet;
    private static final GameLog logger = new GameLog();

    public static void start(ShellMIDlet m) {
        midlet = m;
        logger.info("start " + getVersion() + " on " + getPlatform());
        RepaintManager canvas = new RepaintManager();
        Display.getDisplay(m).setCurrent(canvas);
        GameConfig.screenWidth = canvas.getWidth();
        GameConfig.screenHeight = canvas.getHeight();
        new Bootstrap();
        StateInitializer.init();
        WindowManager2.setWindowFactory(new StakeGameModule());
        // The first call shows the home window once the user is signed in.
        WindowManager2.closeAllWindows();
    }

    public static GameLog getLogger() {
        return logger;
    }

    /** A screen narrower than 240 pixels. */
    public static boolean isLowRes() {
        return RepaintManager.canvas.getWidth() < 240;
    }

    public static boolean hasTouchScreen() {
        return RepaintManager.canvas.hasPointerEvents();
    }

    public static String getVersion() {
        return midlet.getAppProperty("MIDlet-Version");
    }

    public static String getPlatform() {
        return System.getProperty("microedition.platform");
    }

    public static String getDeviceModel() {
        String model = System.getProperty("device.model");
        return model != null ? model : getPlatform();
    }

    /** Asks the host to open the url; with exitAfter the game then ends. */
    public static void openUrl(String url, boolean exitAfter) {
        try {
            midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            logger.warn("cannot open " + url);
        }
        if (exitAfter) {
            exit();
        }
    }

    public static void exit() {
        new ExitThread().start();
    }
}
