package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startsThroughTheChainAndExits() throws Exception {
        MIDlet midlet = HeadlessRun.start(new String[] {"--propertiesjad", "src/main/resources/thousand.jad",
                "com.valvoro.client.j2me.ShellMIDlet"});
        Class log2 = midlet.getClass().getClassLoader().loadClass("app.config.Log2");
        assertEquals("app.config.RepaintManager", Display.getDisplay(midlet).getCurrent().getClass().getName());
        assertEquals("1.0.0", log2.getMethod("getVersion").invoke(null));
        // Once the start has asked for the home window, back opens the exit confirmation; its
        // left soft key answers yes (code 9), which quits through Log2.exit.
        midlet.getClass().getClassLoader().loadClass("app.config.ClientApp").getMethod("onBackPressed").invoke(null);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(-6);
        for (int i = 0; i < 600 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
