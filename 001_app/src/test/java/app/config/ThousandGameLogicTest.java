/*
 * Replays a game on ThousandGameLogic from the table events a server would send. A second
 * GameEngine plays the server: it deals from a seed that the deal event passes on, so the client
 * deals the same cards. Its bots choose each move, and each move goes out as bytes in a move
 * event. Before each move, assertSameGame checks that the client's state, bid amount, hands and
 * stacks match the server's. The second test feeds moves through parseMessage and expects illegal
 * ones to be refused with no change of state.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import org.junit.Test;

/**
 * Plays a table's game from the events the server sends: a replica engine stands in for the
 * server, making the moves its bots choose and stepping the states as the host does.
 */
public class ThousandGameLogicTest {

    /**
     * Three seats, bot mask 7 covering all three, redeals and the four-aces option on, bidding on.
     */
    private static final byte[] OPTIONS = {3, 0, 7, 0, 1, 1, 0, 0, 1};
    private final GameEngine server = new GameEngine(new Deck(), new GameLog());
    private final GameState serverState = (GameState) server.createGame(OPTIONS);
    private final ThousandGameLogic table = newTable();

    private static ThousandGameLogic newTable() {
        TableInfo info = new TableInfo();
        info.id = new Long(5);
        info.freePlaces = new Integer(3);
        info.places = new PlaceInfo[3];
        for (int i = 0; i < 3; i++) {
            info.places[i] = new PlaceInfo();
            info.places[i].id = new Integer(i + 1);
        }
        return new ThousandGameLogic(2, info, null);
    }

    /**
     * Each event carries the name "p" + place, and place 1 ends up as seat 0's name "p1".
     */
    private void send(int type, int place, byte[] data, long seed) {
        TableEvent e = new TableEvent();
        e.type = type;
        e.place = place;
        e.name = "p" + place;
        e.data = data;
        e.seed = seed;
        table.handleEvent(e);
    }

    private void deal(long seed) {
        // The server deck takes the same seed that the deal event carries.
        serverState.round.deck.setSeed(seed);
        server.startRound(serverState, true);
        send(4, 0, null, seed);
    }

    /**
     * The server's turn: it steps the states as the host, then the next seat makes the move its
     * bot chooses, which goes to the table; false once the round is over.
     */
    private boolean serverMove() throws Exception {
        GameState s = serverState;
        while (true) {
            // An accepted redeal is dealt again on a seed drawn from the server deck, below 1000.
            if (s.redealing) {
                deal(s.round.deck.nextInt(1000));
            } else if (s.redealRequest == null && s.getState() == 5) {
                server.advanceAfterDeal(s);
            } else if (s.redealRequest == null && s.getState() == 12) {
                GameEngine.startDeal(s);
                if (GameEngine.isRoundOver(s)) {
                    return false;
                }
            } else if (s.redealRequest == null && s.getState() == 11) {
                return false;
            } else {
                break;
            }
        }
        assertSameGame();
        // A pending redeal question is answered by the seat it was put to and sent as move type 2.
        // Otherwise the acting seat moves for the current state.
        Seat seat = s.redealRequest != null ? s.seating.getSeat(s.redealRequest.seat) : s.seating.getActingSeat();
        Move move = Move.fromEngine(s.redealRequest != null ? 2 : s.getState(), server.getOptimalMove2(s, seat));
        move.apply(server, s, seat);
        send(5, seat.seatNumber, move.toBytes(), 0);
        return true;
    }

    private void assertSameGame() {
        GameState mine = table.gameState;
        assertEquals(serverState.getState(), mine.getState());
        assertEquals(serverState.round.amount, mine.round.amount);
        for (int i = 0; i < 3; i++) {
            Seat a = serverState.seating.getSeat(i);
            Seat b = mine.seating.getSeat(i);
            assertEquals(a.cards, b.cards);
            assertEquals(a.stack, b.stack);
        }
    }

    @Test
    public void playsARoundFromTheServersEvents() throws Exception {
        for (int place = 1; place <= 3; place++) {
            send(1, place, null, 0);
        }
        send(3, 0, OPTIONS, 0);
        deal(42);
        while (serverMove()) {
            // the round goes on
        }
        assertSameGame();
        assertTrue(GameEngine.isRoundOver(table.gameState));
        // The round's records: each seat's score so far.
        MessageWriter scores = MessageWriter.create().putLong(1, 120).putLong(1, 35).putLong(1, -100 & 0xffffffffL);
        send(6, 0, scores.toByteArray(), 0);
        assertEquals(120, CardFlags.lowInt(table.gameState.seating.getSeat(0).getLastRecord()));
        assertEquals(-100, CardFlags.lowInt(table.gameState.seating.getSeat(2).getLastRecord()));
        assertEquals("p1", table.gameState.seating.getSeat(0).name);
    }

    /** A bid under the current one or off the steps of 5, or a card the seat may not play, is refused. */
    @Test
    public void refusesABidOutOfRangeAndAnIllegalCard() throws Exception {
        send(3, 0, OPTIONS, 0);
        deal(7);
        // Redeal questions are cleared first so that a bidder is acting.
        while (table.gameState.redealRequest != null) {
            serverMove();
        }
        GameState s = table.gameState;
        Seat bidder = s.seating.getActingSeat();
        // A bid below the current amount, then one off the steps of 5: both must throw.
        refused(3, bidder, new Integer(s.round.amount - 5));
        refused(3, bidder, new Integer(s.round.amount + 7));
        while (serverState.getState() != 9 || serverState.redealRequest != null) {
            serverMove();
        }
        Seat leader = s.seating.getActingSeat();
        // A card from the next seat's hand, which the leader cannot hold.
        Vector others = s.seating.getSeat(s.seating.nextSeatAfter(s.seating.actingSeat)).cards;
        refused(9, leader, others.elementAt(0));
        assertSameGame();
    }

    private void refused(int type, Seat seat, Object move) throws Exception {
        int state = table.gameState.getState();
        try {
            table.parseMessage(Move.fromEngine(type, move).toBytes(), seat.seatNumber);
            fail("accepted " + move);
        } catch (InvalidMoveException e) {
            // A refused move leaves the state as it was.
            assertEquals(state, table.gameState.getState());
        }
    }
}
