package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A signed-in game lists the stand-in's tables, opens one, sits down, turns auto moves on in the
 * table's menu and plays a round against the stand-in's bots to the round's scores, making its
 * moves as the table screen does but for the forced ones (the last trick's card at least), which
 * the stand-in makes for it, else the round would stall; giving
 * up in the menu, confirmed, shows the game's results; standing up and tapping Leave table brings
 * the lobby back. At another table it watches a peer's game and chats with the peer, then leaves.
 */
public class TableGameTest {

    private static final GameEngine rules = new GameEngine(new Deck(), new GameLog());

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
    }

    /** Opens the table listed at index, as the lobby does, and waits for its screen. */
    static ThousandGameLogic open(int index) throws Exception {
        final TableInfo[][] listed = new TableInfo[1][];
        Network.requestTables("chips", new TableInfoListener() {
            public void onTableInfo(TableKey key, TableInfo[] tables, Long time) {
                // The list, not a change of one table.
                if (listed[0] == null && tables.length > 1) {
                    listed[0] = tables;
                }
            }

            public void onRequestAccepted(Class c) {
            }

            public void onRequestRejected(Class c, boolean lost) {
            }
        });
        ClientHarness.waitFor(() -> listed[0] != null);
        assertTrue(listed[0].length > index);
        ErrorHandler.openTable(listed[0][index], true);
        ClientHarness.waitFor(() -> ErrorHandler.findTable(listed[0][index].id.longValue()) != null);
        ThousandGameLogic game = (ThousandGameLogic) ErrorHandler.findTable(listed[0][index].id.longValue());
        ClientHarness.waitFor(() -> game.view != null);
        return game;
    }

    /**
     * Opens the table's menu as its soft key 7 does and picks the entry of the section with the
     * command, if there is one; then the menu is closed.
     */
    private static boolean choose(ThousandGameLogic game, int section, String command) {
        synchronized (SettingsStore.getLock()) {
            game.view.handleEvent(7, game.view, game.view);
            ActionMenu menu = (ActionMenu) ClientHarness.window(4094);
            boolean found = false;
            for (Object entry : menu.buildMenu(section, null)) {
                MenuItem item = (MenuItem) entry;
                if (item.command.equals(command)) {
                    menu.handleEvent(1, item, item);
                    found = true;
                }
            }
            if (ClientHarness.window(4094) != null) {
                menu.handleEvent(8, menu, menu);
            }
            return found;
        }
    }

    @Test
    public void aSeatedPlayerPlaysARoundToItsScoresGivesUpAndLeaves() throws Exception {
        ThousandGameLogic game = open(0);
        synchronized (SettingsStore.getLock()) {
            game.selectedPlaceIdx = 1;
            game.sendBuyInRequest();
        }
        ClientHarness.waitFor(() -> game.myPlayer != null && ClientHarness.window(109) != null);
        synchronized (SettingsStore.getLock()) {
            ClientHarness.window(109).close(-1);
        }
        // The user's place, the second, is the screen's bottom seat, whose hand shows.
        assertEquals(0, ((TableScreen) game.view).toLocalIndex(game.placeNumber));
        assertTrue(choose(game, 2, "_automoves"));
        assertTrue(game.autoMovesRequested);
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                if (game.myPlayer.getHistory().size() > 0) {
                    return true;
                }
                play(game);
                return false;
            }
        });
        // The plain scoring: the others keep their points rounded to 5; the declarer gets or loses
        // the contract.
        GameState state = game.gameState;
        for (int i = 0; i < state.seating.getSeatCount(); i++) {
            Seat seat = state.seating.getSeat(i);
            int score = seat.getLastDelta();
            if (i == state.seating.lastAggressor) {
                assertEquals(state.round.amount, Math.abs(score));
            } else if (state.getState() != 11) {
                assertEquals(Rounding.roundToNearestFive(seat.stack), score);
            }
        }
        // On the user's turn the menu offers to give up; confirmed, that ends the game: its results
        // show, and the user leaves for the lobby. A redeal the next deal asks for is declined.
        boolean[] chosen = {false};
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                chosen[0] = chosen[0] || game.isActive() && choose(game, 1, "_capitulate");
                if (!chosen[0] && !game.isActive()) {
                    play(game);
                }
                return chosen[0];
            }
        });
        // The round's scores are read (their dialog closed), the giving up confirmed, then the
        // results show.
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                CommandEvent dialog = ClientHarness.window(2);
                if (dialog != null) {
                    dialog.close("_capitulate".equals(dialog.title) ? 2100 : -1);
                }
                return game.gameResults != null && ClientHarness.window(801) instanceof GameResultsPanel;
            }
        });
        assertEquals("loose", game.gameResults[1].status);
        // Start stands the user up; then a tap on Leave table, which is no place's, leaves (at
        // place 2 it was once taken for place 1).
        synchronized (SettingsStore.getLock()) {
            ClientHarness.window(801).close(-1);
        }
        tap(game, 1);
        ClientHarness.waitFor(() -> game.userStatus == 1);
        tap(game, 10);
        ClientHarness.waitFor(() -> ClientHarness.window(106) != null && ErrorHandler.getTables().isEmpty());
    }

    @Test
    public void aPlayerWhoStoodUpFromPlaceThreeSitsAtThePlaceTapped() throws Exception {
        ThousandGameLogic game = open(0);
        TableScreen screen = (TableScreen) game.view;
        synchronized (SettingsStore.getLock()) {
            game.selectedPlaceIdx = 2;
            game.sendBuyInRequest();
        }
        ClientHarness.waitFor(() -> game.placeNumber == 3 && ClientHarness.window(109) != null);
        standUp(game);
        // The bots have left with the game; place 1's seat is tapped.
        synchronized (SettingsStore.getLock()) {
            Point seat = screen.seatLayout.itemBounds[screen.toLocalIndex(1)];
            int x = screen.gamePanel.bounds.getLeft() + seat.x + 2;
            RepaintManager.canvas.pointerPressed(x, seat.y + 2);
            RepaintManager.canvas.pointerReleased(x, seat.y + 2);
        }
        ClientHarness.waitFor(() -> game.placeNumber == 1 && ClientHarness.window(109) != null);
        standUp(game);
        leave();
    }

    /** FIRE is let go only once the buy-in shows: the release goes to no other window. */
    @Test
    public void anArrowThenFireSeatsTheUserAtTheHighlightedPlaceAndTheUserStays() throws Exception {
        ThousandGameLogic game = open(0);
        ClientHarness.waitFor(() -> game.userStatus == 1);
        int right = RepaintManager.canvas.getKeyCode(Canvas.RIGHT);
        int fire = RepaintManager.canvas.getKeyCode(Canvas.FIRE);
        int highlighted;
        synchronized (SettingsStore.getLock()) {
            int before = game.selectedPlaceIdx;
            RepaintManager.canvas.keyPressed(right);
            RepaintManager.canvas.keyReleased(right);
            highlighted = game.selectedPlaceIdx;
            assertTrue(highlighted != before);
            RepaintManager.canvas.keyPressed(fire);
        }
        int place = ((TableScreen) game.view).toPlaceIndex(highlighted);
        ClientHarness.waitFor(() -> game.placeNumber == place && ClientHarness.window(109) != null);
        synchronized (SettingsStore.getLock()) {
            RepaintManager.canvas.keyReleased(fire);
            assertTrue(ClientHarness.window(109) != null && ErrorHandler.findTable(game.tableInfo.id.longValue()) == game);
        }
        standUp(game);
        leave();
    }

    /** Leaves the table through ScreenManager.leaveTable and waits for the lobby. */
    private static void leave() throws Exception {
        synchronized (SettingsStore.getLock()) {
            ScreenManager.leaveTable();
        }
        ClientHarness.waitFor(() -> ClientHarness.window(106) != null && ErrorHandler.getTables().isEmpty());
    }

    /** Closes the buy-in window and stands up, which gives the game up; its results are closed. */
    private static void standUp(ThousandGameLogic game) throws Exception {
        synchronized (SettingsStore.getLock()) {
            ClientHarness.window(109).close(-1);
            game.leaveTable();
        }
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                // A dialog that came before (a redeal asked) is answered no.
                if (ClientHarness.window(2) != null) {
                    ClientHarness.window(2).close(-1);
                }
                return ClientHarness.window(801) != null;
            }
        });
        synchronized (SettingsStore.getLock()) {
            ClientHarness.window(801).close(-1);
        }
        ClientHarness.waitFor(() -> game.userStatus == 1);
    }

    /** Taps the table's button once it is the one of the id, as the screen's pointer does. */
    private static void tap(ThousandGameLogic game, int id) throws Exception {
        ClientHarness.waitFor(() -> {
            ActionButton[] buttons = game.view.buttons;
            return buttons != null && buttons[0].getId() == id;
        });
        synchronized (SettingsStore.getLock()) {
            Command2 button = game.view.buttons[0];
            int x = button.getAbsoluteX(null) + button.bounds.getLeft() + 2;
            int y = button.getAbsoluteY(null) + button.bounds.getTop() + 2;
            RepaintManager.canvas.pointerPressed(x, y);
            RepaintManager.canvas.pointerReleased(x, y);
        }
    }

    private static String played;

    /**
     * Once the table has asked the user for a move, makes a legal one as the screen's controls
     * do, unless it is the only one.
     */
    private static void play(ThousandGameLogic game) {
        TableScreen screen = (TableScreen) game.view;
        GameState s = game.gameState;
        String turn = s.getState() + "/" + game.myPlayer.cards + "/" + s.round.amount + "/" + s.redealRequest;
        boolean asked = s.redealRequest != null && s.seating.getSeat(s.redealRequest.seat) == game.myPlayer;
        if (!game.prompted || !game.isActive() && !asked || turn.equals(played)) {
            return;
        }
        if (!asked && rules.getAutoMove2(s) != null) {
            return;
        }
        played = turn;
        if (asked) {
            game.sendRedealingMove(0);
            return;
        }
        Vector moves = (Vector) GameEngine.getPossibleMoves(s, game.myPlayer);
        switch (s.getState()) {
            case 3:
                game.sendMove(game.myPlayer.toAct ? 0 : ((Integer) moves.firstElement()).intValue());
                break;
            case 7:
                screen.hand.firstSelected = 0;
                screen.hand.secondSelected = 1;
                game.sendMove(-1);
                break;
            case 8:
                game.sendMove(s.round.amount);
                break;
            case 9:
                for (int i = 0; i < screen.hand.cardItems.size(); i++) {
                    if (((ExchangeCard) screen.hand.cardItems.elementAt(i)).selectable) {
                        screen.hand.selectedIndex = i;
                        break;
                    }
                }
                screen.hand.discardSelected();
                game.sendMove(-1);
                break;
            default:
                game.sendMove(0);
                break;
        }
    }

    @Test
    public void aWatcherSeesAPeersGameChatsWithThePeerAndLeaves() throws Exception {
        try (Peer bob = new Peer(ClientHarness.server.getPort(), "bob")) {
            bob.send(8, 11, MessageWriter.create().putLong(1, 2));
            bob.next(8, 12);
            bob.send(8, 13, MessageWriter.create().putLong(1, 2).putInt(2, 1));
            ThousandGameLogic game = open(1);
            ClientHarness.waitFor(() -> game.gameState != null);
            synchronized (SettingsStore.getLock()) {
                assertTrue(game.view.spectating);
                assertEquals("bob", game.gameState.seating.getSeat(0).name);
                // Key 0 opens the line to say, OK says it.
                game.view.onKeyPressed(48);
                TextInputScreen input = (TextInputScreen) ClientHarness.window(220);
                input.textField.setText("hello bob");
                input.handleEvent(7, input, input);
            }
            MessageReader line = bob.next(8, 32);
            String said = "";
            while (line.next()) {
                said += line.field == 1 ? line.getLong() + ":" : line.getString() + ":";
            }
            assertEquals("2:ann:hello bob:", said);
            bob.send(8, 29, MessageWriter.create().putLong(1, 2).writeString(2, "hi ann"));
            ClientHarness.waitFor(() -> ChatManager.getChatFor(game).log.lines.contains("bob: hi ann"));
            // bob stands up, which ends the game: the watcher is offered the places that came free.
            assertTrue(game.userStatus != 1);
            bob.send(8, 15, MessageWriter.create().putLong(1, 2));
            ClientHarness.waitFor(() -> ClientHarness.window(801) != null);
            synchronized (SettingsStore.getLock()) {
                ClientHarness.window(801).close(-1);
            }
            ClientHarness.waitFor(() -> game.userStatus == 1);
            leave();
        }
    }
}
