package app.config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Random;
import org.microemu.app.Headless;
import stubs.server.GameServer;

/**
 * Starts the game in this JVM as MicroEmulator's headless device runs it (the real MIDlet and
 * start chain, RMS in memory), with its classes on the test class path so that tests reach them,
 * against the game-server stand-in on a free port.
 */
final class ClientHarness {

    static GameServer server;
    private static int port;

    /** Starts the stand-in, unless serverUp is false, then the game pointed at its port. */
    static void start(String updateSettings, boolean serverUp) throws Exception {
        // A free port below the ephemeral range, so that the game's retries to it while the
        // stand-in is down can never connect the socket to itself.
        for (port = 20000 + new Random().nextInt(10000); ; port++) {
            try (ServerSocket free = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                break;
            } catch (IOException e) {
                // taken
            }
        }
        if (serverUp) {
            startServer(updateSettings);
        }
        System.setProperty(GameConfig.SERVER_KEY, "127.0.0.1:" + port);
        Headless.main(new String[] {"--usesystemclassloader", "--device", "device/thousand.xml", "--propertiesjad",
                "../../001_app/src/main/resources/thousand.jad", "com.valvoro.client.j2me.ShellMIDlet"});
        waitFor(() -> Log2.midlet != null);
    }

    static void startServer(String updateSettings) throws Exception {
        server = new GameServer(port, Path.of(updateSettings));
    }

    static void stopServer() throws Exception {
        server.close();
        waitFor(() -> !Connection.isOnline());
    }

    static CommandEvent window(int id) {
        synchronized (SettingsStore.getLock()) {
            return WindowManager2.getWindowById(id);
        }
    }

    /**
     * Registers a new account as the sign-in window does and waits for the login and the home
     * window's show: the home window is current as soon as it opens, before it is shown.
     */
    static void register(String name) throws Exception {
        waitFor(() -> window(11) != null);
        LoginWindow login = (LoginWindow) window(11);
        synchronized (SettingsStore.getLock()) {
            login.name.setText(name);
            login.password.setText("secret");
            login.onCommand(2);
        }
        waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                CommandEvent home = window(0);
                return CurrentUser.isLoggedIn() && home != null
                        && home == WindowManager2.getCurrentWindow() && WindowManager2.findDescriptor(home).focused;
            }
        });
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits 30 s at most: a whole round, with the table's animations, takes some 15 s on a busy machine. */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.holds(); i++) {
            Thread.sleep(25);
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
