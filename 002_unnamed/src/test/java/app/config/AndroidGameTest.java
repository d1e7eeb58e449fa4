/*
 * Tests run in name order, so a_ signs in and leaves the server running and the user signed in for
 * b_, which closes the server at its end. Both drive the UI by simulated taps and wait through
 * waitFor, which idles the main looper between checks. Robolectric shadows answer the activity
 * requests, account tokens and the gallery's content.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valvoro.client.android.app.HostTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.server.GameServer;

/**
 * The game, headless, on the Android start, against the game-server stand-in on a free port: the
 * sign-in with Google+, then, signed in, a photo from the gallery.
 */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidGameTest extends HostTest {

    private static GameServer server;

    @Test
    public void a_theSignInWindowsGooglePlusEntrySignsInWithTheDevicesAccount() throws Exception {
        // Port 0 lets the server take any free port; getPort reports the one chosen.
        server = new GameServer(0, Path.of("../stubs/server/update.properties"));
        // Set before the app starts, so its connection goes to this server.
        System.setProperty(GameConfig.SERVER_KEY, "127.0.0.1:" + server.getPort());
        Headless.main(new String[] {"--usesystemclassloader", "--device", "device/thousand.xml", "--propertiesjad",
                "../001_app/src/main/resources/thousand.jad", "com.valvoro.client.j2me.ShellMIDlet"});
        chooseGooglePlus();
        // With no account yet, the sign-in raises an intent-sender request. Answering it cancelled
        // returns to window 11 with nobody signed in.
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        shadowOf(activity).callOnActivityResult(1333220, Activity.RESULT_CANCELED, null);
        waitFor(() -> WindowManager2.getWindowById(11) != null);
        assertFalse(CurrentUser.isLoggedIn());

        // With the account and a token for this scope in place, the next attempt gets the token
        // without a prompt.
        Account account = new Account("player@example.com", "com.google");
        String scope = "oauth2:https://www.googleapis.com/auth/plus.me";
        shadowOf(AccountManager.get(activity)).addAccount(account);
        AccountManager.get(activity).setAuthToken(account, scope, "token");
        chooseGooglePlus();
        Preferences settings = SettingsStore.open(SettingsStore.STORE_NAME, "1.0.0");
        // The generatedNick setting turning "true" marks that the sign-in finished.
        waitFor(() -> settings.get("generatedNick", "").equals("true"));
        assertTrue(CurrentUser.isLoggedIn());
        // The user name is "gp" followed by the account name.
        assertEquals("gpplayer@example.com", CurrentUser.getUserName());
        assertEquals("gp", settings.get("loginMethod", ""));
        // Kept to check below that the next sign-in maps to the same user.
        long id = CurrentUser.getId();

        // Clearing the session data and dropping the connection forces a new Google+ sign-in after
        // reconnecting.
        AuthenticationManager.sessionData = null;
        ConnectionGate.disconnect();
        waitFor(() -> !CurrentUser.isLoggedIn());
        ConnectionManager.getConnection().open();
        // A token is used once: the account gives a new one.
        AccountManager.get(activity).setAuthToken(account, scope, "token2");
        chooseGooglePlus();
        waitFor(CurrentUser::isLoggedIn);
        assertEquals(id, CurrentUser.getId());
    }

    @Test
    public void b_aPhotoFromTheGalleryBecomesTheOwnDetailsPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6 by 3 PNG, served at a content URI, lets the size of the picture shown later prove
        // where it came from.
        ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picture = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        CommandEvent details = openOwnDetails();
        // The button's tap waits on its thread for the gallery's answer.
        new Thread(() -> tap(((ComponentContainer) details.content).childAt(3))).start();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the gallery request with RESULT_OK and the picture's URI.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> WindowManager2.getCurrentWindow() instanceof DialogWindow
                && ((TextLabel) ((ComponentContainer) WindowManager2.getCurrentWindow().content).childAt(0)).getText().equals("Photo saved"));
        CommandEvent saved = WindowManager2.getCurrentWindow();
        // The notice is read until it goes; then the details are opened again.
        waitFor(() -> WindowManager2.getCurrentWindow() != saved);
        // UI state is changed under the settings lock, as at each other UI access in these tests.
        synchronized (SettingsStore.getLock()) {
            WindowManager2.getCurrentWindow().close(0);
            details.close(0);
        }
        CommandEvent again = openOwnDetails();
        waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                // The third child holds the picture; one image of 6 by 3 means the saved photo was
                // loaded back.
                ComponentContainer photo = (ComponentContainer) ((ComponentContainer) again.content).childAt(2);
                return photo.getCount() == 1 && ((ImageItem) photo.childAt(0)).getContentWidth() == 6
                        && ((ImageItem) photo.childAt(0)).getContentHeight() == 3;
            }
        });
        // Closed here because this is the last test in name order.
        server.close();
    }

    /** The user's own details, as a player's menu opens them. */
    private static CommandEvent openOwnDetails() {
        synchronized (SettingsStore.getLock()) {
            CommandEvent details = WindowManager2.getWindowFactory().createPlayerWindow(CurrentUser.getUserName(), CurrentUser.getId(), true);
            WindowManager2.registerWindow(details, null);
            WindowManager2.showWindow(details, true, WindowManager2.defaultAnimation, true);
            return details;
        }
    }

    /** Taps the sign-in window's last entry, Google+. */
    private void chooseGooglePlus() throws Exception {
        // Waits until window 11 exists and is the current window, so the tap lands on it.
        waitFor(() -> WindowManager2.getWindowById(11) != null
                && WindowManager2.getWindowById(11) == WindowManager2.getCurrentWindow());
        synchronized (SettingsStore.getLock()) {
            ComponentContainer entries = (ComponentContainer) WindowManager2.getWindowById(11).content;
            tap(entries.childAt(entries.getCount() - 1));
        }
    }

    /** Taps the item as the screen's pointer does. */
    private static void tap(Command2 item) {
        // Adds 2 pixels to the item's top-left corner so the press falls inside it.
        int x = item.getAbsoluteX(null) + item.bounds.getLeft() + 2;
        int y = item.getAbsoluteY(null) + item.bounds.getTop() + 2;
        RepaintManager.canvas.pointerPressed(x, y);
        RepaintManager.canvas.pointerReleased(x, y);
    }

    /**
     * Unlike BooleanSupplier, it lets a check throw checked exceptions.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the host's main thread while it waits, 30 s at most. */
    private static void waitFor(Condition condition) throws Exception {
        // Up to 1200 passes with 25 ms sleeps. Each pass runs work queued on the main looper,
        // which the app needs in order to progress.
        for (int i = 0; i < 1200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more so that a condition met on the last pass still passes.
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
