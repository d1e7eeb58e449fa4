package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tournament list as ann sees it from the home menu: the stand-in's tournaments, a filter, a
 * search by name, a registration; then two peers fill the sit-and-go, ann's table opens, and ann
 * takes its add-on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TournamentTest {

    private static TournamentsScreen screen;
    private static Peer bob;
    private static Peer cid;

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
        synchronized (SettingsStore.getLock()) {
            WindowManager2.getWindowFactory().executeCommand(511);
        }
        ClientHarness.waitFor(() -> ClientHarness.window(511) != null);
        screen = (TournamentsScreen) ClientHarness.window(511);
        ClientHarness.waitFor(() -> screen.cacheSize == 4);
    }

    @AfterClass
    public static void stop() throws Exception {
        bob.close();
        cid.close();
    }

    private static String shown() {
        synchronized (SettingsStore.getLock()) {
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < screen.data.model.size(); i++) {
                names.append(((TournamentItem) screen.data.model.getObject(i)).tournament.info.name).append(';');
            }
            return names.toString();
        }
    }

    private static DialogWindow dialog() throws Exception {
        ClientHarness.waitFor(() -> WindowManager2.getCurrentWindow() instanceof DialogWindow);
        return (DialogWindow) WindowManager2.getCurrentWindow();
    }

    private static String text(DialogWindow dialog) {
        return ((TextLabel) ((ComponentContainer) dialog.content).childAt(0)).getText();
    }

    private static void search(String name) throws Exception {
        synchronized (SettingsStore.getLock()) {
            screen.onCommand(4);
            TextInputScreen input = (TextInputScreen) WindowManager2.getCurrentWindow();
            input.textField.setText(name);
            input.handleEvent(7, input, input);
        }
    }

    @Test
    public void a_listsTheSitAndGosAndAFilterNarrowsThem() throws Exception {
        assertEquals("Quick three;", shown());
        synchronized (SettingsStore.getLock()) {
            screen.onCommand(1);
        }
        assertEquals("Jm sprint;", shown());
        synchronized (SettingsStore.getLock()) {
            screen.onCommand(2);
        }
        assertEquals("", shown());
        synchronized (SettingsStore.getLock()) {
            screen.onCommand(2);
            screen.onCommand(2);
            screen.onCommand(1);
            screen.onCommand(1);
        }
        assertEquals("Quick three;", shown());
    }

    @Test
    public void b_findsATournamentByNameAndSaysWhenNoneHasIt() throws Exception {
        search("jm SPRINT");
        DialogWindow found = dialog();
        assertEquals("Jm sprint", found.title);
        assertEquals("_prizepool 20 JM (20 JM _guaranteed)", text(found));
        synchronized (SettingsStore.getLock()) {
            found.handleEvent(8, found, found);
        }
        ClientHarness.waitFor(() -> WindowManager2.getCurrentWindow() == screen);
        search("No such cup");
        assertEquals("_tournamentnotfound", text(dialog()));
    }

    @Test
    public void c_registersAndItsTableOpensWhenTheTournamentFills() throws Exception {
        ClientHarness.waitFor(() -> WindowManager2.getCurrentWindow() == screen);
        synchronized (SettingsStore.getLock()) {
            ListWidget list = (ListWidget) screen.data.panel.getCell(0, 1);
            list.handleKey(6);
            screen.onCommand(3);
        }
        assertEquals("_regdone", text(dialog()));
        ClientHarness.waitFor(() -> shown().equals("Quick three;")
                && ((TournamentItem) screen.data.model.getObject(0)).tournament.info.playerCount == 1);
        TournamentData quick = ((TournamentItem) screen.data.model.getObject(0)).tournament;
        assertEquals(Boolean.TRUE, quick.info.registered);
        assertEquals(new Long(100), quick.info.prizePool);

        bob = new Peer(ClientHarness.server.getPort(), "bob");
        cid = new Peer(ClientHarness.server.getPort(), "cid");
        bob.send(TableQueue.ID, 5, MessageWriter.create().putLong(1, quick.info.id));
        cid.send(TableQueue.ID, 5, MessageWriter.create().putLong(1, quick.info.id));
        ClientHarness.waitFor(() -> ErrorHandler.getCurrentTable() != null
                && ErrorHandler.getCurrentTable().getTournamentData() != null);
        Table2 table = ErrorHandler.getCurrentTable();
        assertEquals(quick.info.id, table.getTournamentData().info.id);
        assertSame(table.view, WindowManager2.getWindowById(table.view.getId()));
    }

    /** The window of the class on top (a tournament's table asks for no buy-in before it). */
    private static CommandEvent top(Class<?> windowClass) throws Exception {
        ClientHarness.waitFor(() -> windowClass.isInstance(WindowManager2.getCurrentWindow()));
        return WindowManager2.getCurrentWindow();
    }

    @Test
    public void d_takesTheAddOnAtItsTable() throws Exception {
        Table2 table = ErrorHandler.getCurrentTable();
        GameWindow view = table.view;
        // The add-on button comes once ann has her place and the table its tournament's data.
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                return table.placeNumber != -1 && table.getTournamentData() != null;
            }
        });
        synchronized (SettingsStore.getLock()) {
            view.onKeyPressed(49);
            view.onKeyReleased(49);
        }
        BuyInRequest offer = (BuyInRequest) top(BuyInRequest.class);
        assertEquals("Add-on: 100 more points for 50 Chips.", Localizer.text(text(offer)));
        synchronized (SettingsStore.getLock()) {
            offer.handleEvent(7, offer, offer);
        }
        assertEquals("_addondone", text((DialogWindow) top(DialogWindow.class)));
        ClientHarness.waitFor(() -> ((TournamentItem) screen.data.model.getObject(0)).tournament.info.prizePool == 350);
    }

    @Test
    public void e_aCancelledRebuyLeavesItsButtonUp() throws Exception {
        Table2 table = ErrorHandler.getCurrentTable();
        GameWindow view = table.view;
        // The stand-in's ask, which comes in the running game once ann's score falls below 0.
        TableEvent asked = new TableEvent();
        asked.type = 8;
        asked.place = table.placeNumber;
        asked.param = new SessionParameter();
        asked.param.name = "requestRebuy";
        asked.param.value.boolValue = Boolean.TRUE;
        ClientHarness.waitFor(() -> !view.timerActive);
        synchronized (SettingsStore.getLock()) {
            table.handleEvent(asked);
            // The button's tap, which clears the bar, opens the offer.
            view.handleEvent(1, view.buttons[0], view.buttons[0]);
        }
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                CommandEvent top = WindowManager2.getCurrentWindow();
                // A round's results, which come before it, are read.
                if (top instanceof DialogWindow && !(top instanceof BuyInRequest)) {
                    top.close(-1);
                }
                return top instanceof BuyInRequest;
            }
        });
        synchronized (SettingsStore.getLock()) {
            CommandEvent offer = WindowManager2.getCurrentWindow();
            assertEquals("_rebuy", offer.title);
            offer.handleEvent(8, offer, offer);
            assertEquals(12, view.buttons[0].getId());
        }
    }
}
