package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The sign-in jobs in the order a user meets them, on one game and one stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignInTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
    }

    /** Drops the connection, which logs out, and waits until the game is back, signed in or not. */
    private static void reconnect(boolean signedIn) throws Exception {
        Answers answers = new Answers();
        AuthenticationManager.addListener(answers);
        ConnectionGate.disconnect();
        assertEquals("auth error 13", answers.next());
        AuthenticationManager.removeListener(answers);
        ConnectionManager.getConnection().open();
        ClientHarness.waitFor(() -> CurrentUser.isLoggedIn() == signedIn && Connection.isOnline());
    }

    @Test
    public void a_registersInTheSignInWindow() throws Exception {
        ObservedLabel nick = new ObservedLabel("", "", CurrentUser.NICK);
        ClientHarness.register("ann");
        assertEquals("ann", CurrentUser.getUserName());
        assertEquals("ann", nick.getText());
        assertEquals(1, CurrentUser.getId());
        assertEquals("ann", SettingsStore.getLogin());
        ClientHarness.waitFor(() -> ClientHarness.window(11) == null);
    }

    @Test
    public void b_logsInWithTheSavedLoginOnReconnect() throws Exception {
        reconnect(true);
        assertNotNull(AuthenticationManager.sessionData);
        assertEquals("ann", CurrentUser.getUserName());
    }

    @Test
    public void c_logsInAgainWithTheSession() throws Exception {
        byte[] session = AuthenticationManager.sessionData;
        reconnect(true);
        assertArrayEquals(session, AuthenticationManager.sessionData);
    }

    @Test
    public void d_aWrongPasswordShowsTheErrorDialog() throws Exception {
        SettingsStore.setPassword("wrong");
        AuthenticationManager.sessionData = null;
        reconnect(false);
        ClientHarness.waitFor(() -> ClientHarness.window(2) != null);
        DialogWindow dialog = (DialogWindow) ClientHarness.window(2);
        assertEquals("_errlogincaption", dialog.title);
        synchronized (SettingsStore.getLock()) {
            dialog.close(-1);
        }
        ClientHarness.waitFor(() -> ClientHarness.window(11) != null);
    }

    @Test
    public void e_theSignInWindowLogsInAndTheStandInGoingDownLogsOut() throws Exception {
        LoginWindow login = (LoginWindow) ClientHarness.window(11);
        synchronized (SettingsStore.getLock()) {
            login.password.setText("secret");
            login.onCommand(1);
        }
        ClientHarness.waitFor(CurrentUser::isLoggedIn);
        ClientHarness.stopServer();
        ClientHarness.waitFor(() -> !CurrentUser.isLoggedIn());
    }
}
