package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A signed-in game lists the stand-in's tables, opens one, sits down and plays a round against
 * the stand-in's bots to the round's scores, making its moves as the table screen does; giving
 * up shows the game's results, and leaving the table brings the lobby back.
 */
public class TableGameTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
    }

    @Test
    public void aSeatedPlayerPlaysARoundToItsScoresGivesUpAndLeaves() throws Exception {
        final TableInfo[][] listed = new TableInfo[1][];
        Network.requestTables("chips", new TableInfoListener() {
            public void onTableInfo(TableKey key, TableInfo[] tables, Long time) {
                listed[0] = tables;
            }

            public void onRequestAccepted(Class c) {
            }

            public void onRequestRejected(Class c, boolean lost) {
            }
        });
        ClientHarness.waitFor(() -> listed[0] != null);
        assertTrue(listed[0].length > 0);
        ErrorHandler.openTable(listed[0][0], true);
        ClientHarness.waitFor(() -> ErrorHandler.findTable(listed[0][0].id.longValue()) != null);
        ThousandGameLogic game = (ThousandGameLogic) ErrorHandler.findTable(listed[0][0].id.longValue());
        ClientHarness.waitFor(() -> game.view != null);
        synchronized (SettingsStore.getLock()) {
            game.selectedPlaceIdx = 0;
            game.sendBuyInRequest();
        }
        ClientHarness.waitFor(() -> game.myPlayer != null);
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
            int score = CardFlags.lowInt(seat.getLastRecord());
            if (i == state.seating.lastAggressor) {
                assertEquals(state.round.amount, Math.abs(score));
            } else if (state.getState() != 11) {
                assertEquals(Rounding.roundToNearestFive(seat.stack), score);
            }
        }
        // Giving up ends the game: its results show, and the user leaves for the lobby.
        Move giveUp = new Move();
        giveUp.type = 12;
        Network.sendMove(game.tableInfo.id, giveUp.toBytes(), new Long(game.gameId));
        ClientHarness.waitFor(() -> game.gameResults != null);
        // The round's scores are read (their dialog closed), then the results show.
        ClientHarness.waitFor(() -> {
            synchronized (SettingsStore.getLock()) {
                if (ClientHarness.window(2) != null) {
                    ClientHarness.window(2).close(-1);
                }
                return ClientHarness.window(801) instanceof GameResultsPanel;
            }
        });
        assertEquals("loose", game.gameResults[0].status);
        synchronized (SettingsStore.getLock()) {
            ScreenManager.leaveTable();
        }
        ClientHarness.waitFor(() -> ClientHarness.window(106) != null && ErrorHandler.getTables().isEmpty());
    }

    private static String played;

    /** Once the table has asked the user for a move, makes a legal one as the screen's controls do. */
    private static void play(ThousandGameLogic game) {
        TableScreen screen = (TableScreen) game.view;
        GameState s = game.gameState;
        String turn = s.getState() + "/" + game.myPlayer.cards + "/" + s.round.amount + "/" + s.redealRequest;
        boolean asked = s.redealRequest != null && s.seating.getSeat(s.redealRequest.seat) == game.myPlayer;
        if (!game.prompted || !game.isActive() && !asked || turn.equals(played)) {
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
}
