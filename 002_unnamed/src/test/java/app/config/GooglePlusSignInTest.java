package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.valvoro.client.android.app.HostTest;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.app.Headless;

import stubs.server.GameServer;

/** The game, headless, on the Android start, against the game-server stand-in on a free port. */
@RunWith(MidpTestRunner.class)
public class GooglePlusSignInTest extends HostTest {

    @Test
    public void theSignInWindowsGooglePlusEntrySignsInWithTheDevicesAccount() throws Exception {
        GameServer server = new GameServer(0, Path.of("../stubs/server/update.properties"));
        System.setProperty(GameConfig.SERVER_KEY, "127.0.0.1:" + server.getPort());
        Headless.main(new String[] {"--usesystemclassloader", "--device", "device/thousand.xml", "--propertiesjad",
                "../001_app/src/main/resources/thousand.jad", "com.valvoro.client.j2me.ShellMIDlet"});
        chooseGooglePlus();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        shadowOf(activity).callOnActivityResult(1333220, Activity.RESULT_CANCELED, null);
        waitFor(() -> WindowManager2.getWindowById(11) != null);
        assertFalse(CurrentUser.isLoggedIn());

        Account account = new Account("player@example.com", "com.google");
        String scope = "oauth2:https://www.googleapis.com/auth/plus.me";
        shadowOf(AccountManager.get(activity)).addAccount(account);
        AccountManager.get(activity).setAuthToken(account, scope, "token");
        chooseGooglePlus();
        Preferences settings = SettingsStore.open(SettingsStore.STORE_NAME, "1.0.0");
        waitFor(() -> settings.get("generatedNick", "").equals("true"));
        assertTrue(CurrentUser.isLoggedIn());
        assertEquals("gpplayer@example.com", CurrentUser.getUserName());
        assertEquals("gp", settings.get("loginMethod", ""));
        long id = CurrentUser.getId();

        AuthenticationManager.sessionData = null;
        ConnectionGate.disconnect();
        waitFor(() -> !CurrentUser.isLoggedIn());
        ConnectionManager.getConnection().open();
        // A token is used once: the account gives a new one.
        AccountManager.get(activity).setAuthToken(account, scope, "token2");
        chooseGooglePlus();
        waitFor(CurrentUser::isLoggedIn);
        assertEquals(id, CurrentUser.getId());
        server.close();
    }

    /** Taps the sign-in window's last entry, Google+, as the screen's pointer does. */
    private void chooseGooglePlus() throws Exception {
        waitFor(() -> WindowManager2.getWindowById(11) != null
                && WindowManager2.getWindowById(11) == WindowManager2.getCurrentWindow());
        synchronized (SettingsStore.getLock()) {
            ComponentContainer entries = (ComponentContainer) WindowManager2.getWindowById(11).content;
            Command2 entry = entries.childAt(entries.getCount() - 1);
            int x = entry.getAbsoluteX(null) + entry.bounds.getLeft() + 2;
            int y = entry.getAbsoluteY(null) + entry.bounds.getTop() + 2;
            RepaintManager.canvas.pointerPressed(x, y);
            RepaintManager.canvas.pointerReleased(x, y);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the host's main thread while it waits, 30 s at most. */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
