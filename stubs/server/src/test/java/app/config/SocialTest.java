package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;
import javax.microedition.io.InputConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Friends, private messages, invitations, the cash desk and VIP: the game as ann, bob a peer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest {

    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
        bob = new Peer(ClientHarness.server.getPort(), "bob");
    }

    @AfterClass
    public static void stop() throws Exception {
        bob.close();
    }

    private static CommandEvent top() {
        synchronized (SettingsStore.getLock()) {
            return WindowManager2.getCurrentWindow();
        }
    }

    /** Waits for a window of the class on top. */
    private static <T> T top(Class<T> windowClass) throws Exception {
        ClientHarness.waitFor(() -> windowClass.isInstance(top()));
        return windowClass.cast(top());
    }

    /** The keys of a player's popup menu. */
    private static String menu(PlayerMenuBuilder builder, PlayerRef player) {
        StringBuilder keys = new StringBuilder();
        for (Object item : builder.buildMenu(0, player)) {
            keys.append(((MenuItem) item).command).append(';');
        }
        return keys.toString();
    }

    @Test
    public void a_addsAFriendAndSeesThemOnline() throws Exception {
        PlayerMenuBuilder builder = new PlayerMenuBuilder();
        PlayerRef player = new PlayerRef(bob.id, "bob");
        assertEquals("_detailed;_sendprivatemsg;_addtofriends;_whereisplaying;_tofromignore;", menu(builder, player));
        builder.handleAction((MenuItem) builder.buildMenu(0, player).elementAt(2), player);
        FriendsSource friends = new FriendsSource();
        friends.query = FriendsSource.ID;
        friends.load();
        ClientHarness.waitFor(() -> friends.entries.size() == 1);
        PlayerEntry entry = (PlayerEntry) friends.entries.get(0);
        assertEquals("bob (Online)", Localizer.text(((TextLabel) ((ActionButton) entry.widget).content).getText()));
        assertEquals("_detailed;_sendprivatemsg;_whereisplaying;_tofromignore;", menu(builder, player));
    }

    @Test
    public void b_privateMessagesGoBothWays() throws Exception {
        PrivateChat.open(Contacts.getContact(bob.id), "bob");
        PrivateChat chat = top(PrivateChat.class);
        synchronized (SettingsStore.getLock()) {
            chat.input.setText("hello bob");
            chat.onCommand(1);
        }
        MessageReader message = bob.next(20, 14);
        message.next();
        assertEquals(CurrentUser.getId(), message.getLong());
        message.next();
        message.next();
        assertEquals("hello bob", message.getString());
        bob.send(20, 9, MessageWriter.create().putLong(1, CurrentUser.getId()).writeString(2, "hi ann"));
        ClientHarness.waitFor(() -> top() == chat && lastLine(chat).equals("bob: hi ann"));
    }

    private static String lastLine(PrivateChat chat) {
        synchronized (SettingsStore.getLock()) {
            ComponentContainer log = (ComponentContainer) ((ComponentContainer) chat.content).childAt(0);
            return ((TextLabel) log.childAt(log.getCount() - 1)).getText();
        }
    }

    /** The texts of the buttons in a window's panel. */
    private static String buttons(CommandEvent window) {
        StringBuilder text = new StringBuilder();
        synchronized (SettingsStore.getLock()) {
            ComponentContainer panel = (ComponentContainer) window.content;
            for (int i = 0; i < panel.getCount(); i++) {
                if (panel.childAt(i) instanceof ActionButton) {
                    text.append(((TextLabel) ((ActionButton) panel.childAt(i)).content).getText()).append(';');
                }
            }
        }
        return text.toString();
    }

    @Test
    public void c_theCashDeskListsTheOffersAndAPurchaseEndsUnpaid() throws Exception {
        WindowManager2.getWindowFactory().executeCommand(24);
        BuyWindow offers = top(BuyWindow.class);
        assertEquals("100 Jm - 0.99 USD;500 Jm - 3.99 USD;", buttons(offers));
        synchronized (SettingsStore.getLock()) {
            offers.onCommand(1);
        }
        PaymentMethodsWindow methods = top(PaymentMethodsWindow.class);
        assertEquals("_cards;_webmoney;", buttons(methods));
        synchronized (SettingsStore.getLock()) {
            methods.onCommand(1);
        }
        DialogWindow result = top(DialogWindow.class);
        assertEquals("_cshdsk", result.title);
        synchronized (SettingsStore.getLock()) {
            result.close(-1);
            offers.close(0);
        }
    }

    @Test
    public void d_aVipLevelRiseShowsItsDialog() throws Exception {
        for (int game = 0; game < 3; game++) {
            ClientHarness.server.gamePlayed(CurrentUser.getId());
        }
        DialogWindow congratulation = top(DialogWindow.class);
        assertEquals("_congratulations", congratulation.title);
        // The level is stored just after the dialog shows.
        ClientHarness.waitFor(() -> CurrentUser.getVipStatus() != null && CurrentUser.getVipStatus().level == 1);
        synchronized (SettingsStore.getLock()) {
            congratulation.close(1);
        }
        ClientHarness.waitFor(() -> top().getId() == 43);
    }

    @Test
    public void e_aPictureFromTheGalleryIsShownAndBecomesTheUsersPhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        new SnapshotHandler(WindowManager2.getWindowFactory()).onPhotoConnection(new InputConnection() {
            public InputStream openInputStream() {
                return new ByteArrayInputStream(png.toByteArray());
            }

            public DataInputStream openDataInputStream() {
                return new DataInputStream(openInputStream());
            }

            public void close() {
            }
        });
        top(SnapshotDialog.class);
        ClientHarness.waitFor(() -> {
            bob.send(13, 7, MessageWriter.create().putLong(1, CurrentUser.getId()));
            MessageReader answer = bob.next(13, 8);
            byte[] photo = null;
            while (answer.next()) {
                if (answer.field == 2) {
                    photo = answer.getBytes();
                }
            }
            return Arrays.equals(png.toByteArray(), photo);
        });
    }

    @Test
    public void f_invitationsShowOneAtATimeTheirAnswersGoBackAndOneTakenSeatsTheUser() throws Exception {
        for (int i = 0; i < 3; i++) {
            bob.send(21, 1, MessageWriter.create().putLong(1, CurrentUser.getId()).putLong(2, 1));
            MessageReader sent = bob.next(21, 2);
            sent.next();
            assertEquals(1, sent.getInt());
        }
        String[] expected = {"ann declined _invdeclinealreadyplaying", "ann declined", "ann accepted"};
        int[] answers = {4, -1, 1};
        DialogWindow last = null;
        for (int i = 0; i < answers.length; i++) {
            DialogWindow previous = last;
            ClientHarness.waitFor(() -> top() instanceof DialogWindow && top() != previous);
            last = (DialogWindow) top();
            assertEquals("_invitation", last.title);
            synchronized (SettingsStore.getLock()) {
                last.close(answers[i]);
            }
            MessageReader answer = bob.next(21, 14);
            StringBuilder text = new StringBuilder();
            while (answer.next()) {
                text.append(answer.field == 1 ? answer.getString() : answer.field == 2
                        ? (answer.getBoolean() ? " declined" : " accepted") : " " + answer.getString());
            }
            assertEquals(expected[i], text.toString());
        }
        // The invitation taken opens its table, where the user sits with no buy-in to answer.
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                Table2 table = ErrorHandler.getCurrentTable();
                for (int i = 0; table != null && table.tableInfo.id.longValue() == 1 && i < table.places.size(); i++) {
                    if ("ann".equals(((Place) table.places.elementAt(i)).playerName)) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertNull(ClientHarness.window(109));
    }

    @Test
    public void g_invitationsFromFriendsSwitchedOffInTheSettingsAreDeclinedAtOnce() throws Exception {
        synchronized (SettingsStore.getLock()) {
            WindowManager2.getWindowFactory().executeCommand(3);
            WindowManager2.getWindowFactory().executeCommand(305);
        }
        BooleanToggleView view = top(BooleanToggleView.class);
        synchronized (SettingsStore.getLock()) {
            view.handleEvent(7, view, view);
        }
        assertFalse(GameConfig.isInviteFromFriendsAllowed());
        assertEquals("false", new Preferences(SettingsStore.STORE_NAME, "1.0.0").get("_allowinvitefromfriends", null));
        bob.send(21, 1, MessageWriter.create().putLong(1, CurrentUser.getId()).putLong(2, 1));
        MessageReader answer = bob.next(21, 14);
        answer.next();
        answer.next();
        assertTrue(answer.getBoolean());
        assertSame(view, top());
    }
}
