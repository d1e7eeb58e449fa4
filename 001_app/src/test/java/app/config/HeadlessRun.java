package app.config;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The README's headless start: MicroEmulator's Headless device runs the game through its real
 * start chain; having no keys, it then leaves the game as the exit confirmation's yes does
 * (ClientApp.quit, that is Log2.exit), once the start has asked for the home window, and ends
 * when the game has destroyed itself.
 */
public final class HeadlessRun {

    /** Starts the game headless and waits until the start has asked for the home window. */
    static MIDlet start(String[] args) throws Exception {
        Headless.main(args);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        // The MIDlet's classes live in the emulator's class loader.
        Field asked = midlet.getClass().getClassLoader().loadClass("app.config.WindowManager2")
                .getDeclaredField("initialized");
        asked.setAccessible(true);
        for (int i = 0; i < 600 && ((Boolean) asked.get(null)).booleanValue(); i++) {
            Thread.sleep(50);
        }
        // Only now: a Display asked for before the game's own (Log2.start) races it into a second one.
        for (int i = 0; i < 600 && Display.getDisplay(midlet).getCurrent() == null; i++) {
            Thread.sleep(50);
        }
        return midlet;
    }

    public static void main(String[] args) throws Exception {
        MIDlet midlet = start(args);
        midlet.getClass().getClassLoader().loadClass("app.config.ClientApp").getMethod("quit").invoke(null);
        while (MIDletBridge.getCurrentMIDlet() == midlet) {
            Thread.sleep(50);
        }
        // The game has destroyed itself; Headless itself stays up without a MIDlet.
        System.exit(0);
    }
}
