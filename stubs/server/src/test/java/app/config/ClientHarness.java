package app.config;

import com.valvoro.client.j2me.ShellMIDlet;
import java.nio.file.Path;
import javax.microedition.lcdui.Display;
import org.microemu.app.Headless;
import stubs.server.GameServer;

/**
 * Runs the game's network side in this JVM: MicroEmulator's headless device (RMS in memory,
 * images, the JAD's properties) with the game's classes on the test class path, a MIDlet that
 * sets only what the services read, and the game-server stand-in on a free port.
 */
public class ClientHarness extends ShellMIDlet {

    static GameServer server;

    protected void startApp() {
        Log2.midlet = this;
        Display.getDisplay(this).setCurrent(new RepaintManager());
    }

    /** Starts the device once, then a new stand-in; the game connects to it. */
    static synchronized void start() throws Exception {
        if (Log2.midlet == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad",
                    "../../001_app/src/main/resources/thousand.jad", ClientHarness.class.getName()});
            waitFor(() -> Log2.midlet != null);
        }
        restartServer();
    }

    /** A new stand-in, with nothing stored, on the port the game connects to. */
    static void restartServer() throws Exception {
        int port = server != null ? server.getPort() : 0;
        stopServer();
        server = new GameServer(port, Path.of("update.properties"));
        System.setProperty(GameConfig.SERVER_KEY, "127.0.0.1:" + server.getPort());
        Network.init();
        waitFor(Connection::isOnline);
    }

    static void stopServer() throws Exception {
        if (server != null) {
            server.close();
            waitFor(() -> !Connection.isOnline());
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(25);
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
