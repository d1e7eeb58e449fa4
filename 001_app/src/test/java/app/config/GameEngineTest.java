/*
 * Drives GameEngine as the table code does: createGame builds a GameState from an options array,
 * startRound deals, getOptimalMove2 picks a bot's move and makeMove2 applies it. Moves alone do
 * not carry a round through, so playUntil also answers redeal questions and steps states 5 and 12.
 * The other tests set hands, dealer, declarer or state directly and then check bid ranges, trick
 * rules, marriages, card passing and redeals.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

/** Drives GameEngine the way the table code does: bots answer, the host steps states 5 and 12. */
public class GameEngineTest {

    private final GameEngine engine = new GameEngine(new Deck(), new GameLog());

    /** Options: 0 player count, 2 bot mask, 4 redeal rules, 5 aces marriage, 6 closed betting, 8 bidding. */
    private GameState newGame(int players, boolean redeals, boolean bidding) {
        // For newGame(3, true, true) this is {3, 0, 15, 0, 1, 1, 0, 0, 1}. Mask 15 makes every
        // seat of up to four a bot, and closed betting is on exactly when bidding is off.
        byte[] data = {(byte) players, 0, 15, 0, (byte) (redeals ? 1 : 0), 1, (byte) (bidding ? 0 : 1), 0,
                (byte) (bidding ? 1 : 0)};
        return (GameState) engine.createGame(data);
    }

    /** Bot seats play until the state is `until` or the round ends; returns false if it ended. */
    private boolean playUntil(GameState state, int until, int[] declared) throws InvalidMoveException {
        while (true) {
            // A pending redeal question comes first and is answered by the seat it was put to. An
            // accepted redeal is dealt again at once.
            if (state.redealRequest != null) {
                Seat seat = state.seating.getSeat(state.redealRequest.seat);
                engine.makeMove2(state, seat, engine.getOptimalMove2(state, seat));
                if (state.redealing) {
                    engine.startRound(state, true);
                }
            } else if (state.getState() == until) {
                return true;
            } else if (state.getState() == 5) {
                engine.advanceAfterDeal(state);
            } else if (state.getState() == 12) {
                GameEngine.startDeal(state);
                if (GameEngine.isRoundOver(state)) {
                    return false;
                }
            } else if (state.getState() == 11) {
                return false;
            } else {
                Seat seat = state.seating.getActingSeat();
                engine.makeMove2(state, seat, engine.getOptimalMove2(state, seat));
                // declared[0] gathers the points scored on top of the 120 card points. It adds
                // Hand.fanValue of the current trump when a move leaves roundOver set, and 200
                // when a move leaves inHand set.
                if (state.round.roundOver) {
                    declared[0] += Hand.fanValue(state.round.evaluator.current);
                }
                if (state.round.inHand) {
                    declared[0] += 200;
                }
            }
        }
    }

    /** Non-dealer seats hold `each`; with 4 players the dealer holds none. */
    private static void assertHands(GameState state, int each) {
        for (int i = 0; i < state.playerCount; i++) {
            int expected = state.seating.isDealerSeat(i) ? 0 : each;
            assertEquals(expected, state.seating.getSeat(i).cards.size());
        }
    }

    @Test
    public void botsPlayWholeRoundsForTwoThreeAndFourPlayers() throws Exception {
        for (int players = 2; players <= 4; players++) {
            // With two players 9 cards are dealt and 10 held after the declarer gives cards away;
            // with three or four players it is 7 and 8.
            int dealt = players == 2 ? 9 : 7;
            int held = players == 2 ? 10 : 8;
            int played = 0;
            for (int round = 0; round < 40; round++) {
                boolean bidding = round % 4 != 3;
                GameState state = newGame(players, true, bidding);
                engine.startRound(state, true);
                assertHands(state, dealt);
                // evaluator.hand holds the talon right after the deal: six cards for two players,
                // three otherwise.
                assertEquals(players == 2 ? 6 : 3, state.round.evaluator.hand.size());
                int[] declared = new int[1];
                if (!bidding) {
                    // Closed betting without bidding: the declarer takes the talon with no write-off question.
                    assertTrue(playUntil(state, 5, declared));
                    engine.advanceAfterDeal(state);
                    assertEquals(7, state.getState());
                }
                if (!playUntil(state, 7, declared)) {
                    continue;
                }
                // The declarer also holds the talon: 7 + 3 = 10 cards, or 9 + 3 = 12 with two
                // players.
                assertEquals(dealt + 3, state.seating.getSeat(state.seating.lastAggressor).cards.size());
                Seat declarer = state.seating.getActingSeat();
                // Giving two cards evens the hands. With three players the declarer keeps 10 - 2 =
                // 8 and each other seat gets 7 + 1 = 8.
                engine.makeMove2(state, declarer, engine.getOptimalMove2(state, declarer));
                assertHands(state, held);
                // -1 never matches, so this runs to the round's end. A round ending in state 11 is
                // not scored.
                playUntil(state, -1, declared);
                if (state.getState() == 11) {
                    continue;
                }
                int points = 0;
                int taken = 0;
                for (int i = 0; i < players; i++) {
                    Seat seat = state.seating.getSeat(i);
                    assertEquals(0, seat.cards.size());
                    taken += seat.stack;
                }
                // With two players the cards left in evaluator.hand count for no seat, so their
                // value comes off the 120 card points; the declared points are added on top.
                Vector dead = players == 2 ? state.round.evaluator.hand : new Vector();
                for (int i = 0; i < dead.size(); i++) {
                    points -= Hand.TILE_VALUES[((Card) dead.elementAt(i)).rank];
                }
                assertEquals(120 + points + declared[0], taken);
                played++;
            }
            // At least six of the 40 rounds must reach the score check; the others may end early.
            assertTrue("rounds played out with " + players + " players: " + played, played > 5);
        }
    }

    /** "9s Th Ac": ranks 9 J Q K T A, suits s c d h. */
    private static Vector cards(String text) {
        // Rank is the index in "9JQKTA" and suit the index in "scdh", so "Th" is rank 4, suit 3.
        Vector cards = new Vector();
        for (String c : text.split(" ")) {
            cards.addElement(new Card("9JQKTA".indexOf(c.charAt(0)), "scdh".indexOf(c.charAt(1))));
        }
        return cards;
    }

    private static Vector bets(int from, int to) {
        Vector bets = new Vector();
        for (int bet = from; bet <= to; bet += 5) {
            bets.addElement(new Integer(bet));
        }
        return bets;
    }

    /** Three seats with the given hands; seat 0 leads a trick with no trump. */
    private GameState trick(String... hands) {
        GameState state = newGame(hands.length, false, true);
        for (int i = 0; i < hands.length; i++) {
            state.seating.getSeat(i).cards = cards(hands[i]);
        }
        // A fresh 4 by 6 cardGrid and current = -1 (no trump) are set before beginTrick opens the
        // trick.
        state.round.cardGrid = new byte[4][6];
        state.round.evaluator.current = -1;
        GameEngine.beginTrick(state);
        return state;
    }

    private void play(GameState state, String card) throws InvalidMoveException {
        engine.makeMove2(state, state.seating.getActingSeat(), cards(card).firstElement());
    }

    @Test
    public void bidsRiseInFivesUpToTheCapAndTheLastRaiserDeclares() throws Exception {
        GameState state = newGame(3, false, true);
        engine.startRound(state, true);
        Table table = state.seating;
        int first = state.firstBidder;
        assertEquals(100, table.getSeat(first).position);
        int raiser = table.nextSeatAfter(first);
        assertEquals(raiser, table.actingSeat);
        // The cap is 120 plus the marriages held (40 spades, 100 hearts), plus 200 for four aces when that option is on.
        table.getSeat(raiser).cards = cards("Qs Ks 9c Jd Qh Kh Ah");
        // With Qs Ks (40) and Qh Kh (100) the top bid is 120 + 40 + 100 = 260.
        assertEquals(bets(105, 260), GameEngine.getPossibleMoves(state, table.getSeat(raiser)));
        table.getSeat(raiser).cards = cards("As 9c Ac Jd Ad Th Ah");
        // Four aces and no marriage: 120 + 200 = 320.
        assertEquals(bets(105, 320), GameEngine.getPossibleMoves(state, table.getSeat(raiser)));
        // With hintsEnabled off, the top bid stays at 120.
        state.rules.hintsEnabled = false;
        assertEquals(bets(105, 120), GameEngine.getPossibleMoves(state, table.getSeat(raiser)));

        // 112 is off the steps of 5 and is recorded as 110.
        engine.makeMove2(state, table.getSeat(raiser), new Integer(112));
        assertEquals(110, state.round.amount);
        int next = table.nextSeatAfter(raiser);
        table.getSeat(next).cards = cards("9s Js Qs 9c Jc Qd 9h");
        // A hand with no marriage may bid from the current amount plus 5 up to 120.
        assertEquals(bets(115, 120), state.round.legalBets(next, state.round.amount + 5));
        // 0 passes. After one pass the state stays 3; after the second it goes to 5, with the
        // raiser declaring at 110 and the first bidder at position 0.
        engine.makeMove2(state, table.getSeat(next), new Integer(0));
        assertEquals(3, state.getState());
        engine.makeMove2(state, table.getSeat(first), new Integer(0));
        assertEquals(5, state.getState());
        assertEquals(raiser, table.lastAggressor);
        assertEquals(110, table.getSeat(raiser).position);
        assertEquals(0, table.getSeat(first).position);
    }

    @Test
    public void playersFollowTheLedSuitThenTrumpAndTrumpTakesTheTrick() throws Exception {
        GameState state = trick("9s 9c Ah", "As Jc Qd", "Kc Td");
        play(state, "9s");
        // Seat 1 must follow spades with its only spade.
        assertEquals(cards("As"), GameEngine.getPossibleMoves(state, state.seating.getSeat(1)));
        play(state, "As");
        // Seat 2 has no spade and there is no trump, so either card may go.
        assertEquals(cards("Kc Td"), GameEngine.getPossibleMoves(state, state.seating.getSeat(2)));
        // With diamonds (suit 2) as trump, seat 2 must trump.
        state.round.evaluator.current = 2;
        assertEquals(cards("Td"), GameEngine.getPossibleMoves(state, state.seating.getSeat(2)));
        play(state, "Td");
        // The trump takes the trick: the state is 12 and seat 2 leads next with 0 + 11 + 10 = 21
        // points. startDeal then opens state 9 with seat 2 first.
        assertEquals(12, state.getState());
        assertEquals(2, state.leader);
        assertEquals(21, state.seating.getSeat(2).stack);
        GameEngine.startDeal(state);
        assertEquals(9, state.getState());
        assertEquals(2, state.seating.firstToAct);
    }

    @Test
    public void marriagesSetTrumpOnlyAfterATrickWon() throws Exception {
        GameState state = trick("Qd Kd As Ac Ad Qh Kh Ah", "9s 9c 9d 9h", "Js Jc Jd Jh");
        Seat leader = state.seating.getSeat(0);
        // Kh with Qh held sets no trump because seat 0 has won no trick yet. It then takes this
        // trick for 6.
        play(state, "Kh");
        assertEquals(-1, state.round.evaluator.current);
        play(state, "9h");
        play(state, "Jh");
        GameEngine.startDeal(state);
        assertEquals(6, leader.stack);
        // After a trick is won, Kd with Qd held makes diamonds trump and scores 80 as it is
        // played.
        play(state, "Kd");
        assertEquals(2, state.round.evaluator.current);
        assertEquals(6 + 80, leader.stack);
        play(state, "9d");
        play(state, "Jd");
        GameEngine.startDeal(state);
        // An ace led while holding the other three scores 200 with that option, and trump stays.
        play(state, "As");
        assertEquals(6 + 80 + 6 + 200, leader.stack);
        assertEquals(2, state.round.evaluator.current);
    }

    @Test
    public void theDeclarerGivesCardsToTheNextAndPreviousSeatOrToTheDeadPile() throws Exception {
        GameState state = newGame(4, false, true);
        Table table = state.seating;
        // With dealer 0 and declarer 3, the first card given goes to seat 1 and the second to seat
        // 2. State 7 moves on to 8.
        table.dealerSeat = 0;
        table.lastAggressor = 3;
        table.getSeat(3).cards = cards("9s Js Qs Ks Ts As 9c Jc Qc Kc");
        state.round.cardGrid = new byte[4][6];
        state.setState(7);
        engine.makeMove2(state, table.getSeat(3), cards("9s Js"));
        assertEquals(cards("9s"), table.getSeat(1).cards);
        assertEquals(cards("Js"), table.getSeat(2).cards);
        assertEquals(cards("Qs Ks Ts As 9c Jc Qc Kc"), table.getSeat(3).cards);
        assertEquals(8, state.getState());

        state = newGame(2, false, true);
        table = state.seating;
        // Two players: one card goes to seat 1 and one to the dead pile in evaluator.hand, which
        // is set to six cards in phase 5. The pile ends as its first three cards plus Js.
        table.lastAggressor = 0;
        table.getSeat(0).cards = cards("9s Js Qs Ks Ts As 9c Jc Qc Kc 9h Jh");
        state.round.cardGrid = new byte[4][6];
        state.round.evaluator.hand = cards("Tc Ac 9d Jd Qd Kd");
        state.round.evaluator.setPhase(5);
        state.setState(7);
        engine.makeMove2(state, table.getSeat(0), cards("9s Js"));
        assertEquals(cards("9s"), table.getSeat(1).cards);
        assertEquals(cards("Tc Ac 9d Js"), state.round.evaluator.hand);
        assertEquals(10, table.getSeat(0).cards.size());
    }

    @Test
    public void fourNinesOrAWeakHandOfferARedealThatKeepsTheDealer() throws Exception {
        GameState state = newGame(3, true, true);
        Table table = state.seating;
        table.dealerSeat = 2;
        table.getSeat(0).cards = cards("Qs Ks 9c Jd Qh Kh Ah");
        table.getSeat(1).cards = cards("9s Js 9c Jc 9d Jd Jh");
        table.getSeat(2).cards = cards("As Ac Ad Th Ts Tc Td");
        // startRound is called with false after the hands are set. Seat 1's hand of only nines and
        // jacks raises kind 3, and answer 0 declines it.
        engine.startRound(state, false);
        assertEquals(1, state.redealRequest.seat);
        assertEquals(3, state.redealRequest.kind);
        engine.makeMove2(state, table.getSeat(1), new Integer(0));
        assertNull(state.redealRequest);
        assertFalse(state.redealing);

        table.getSeat(0).cards = cards("9s 9c 9d 9h Qs Ks Ah");
        table.getSeat(1).cards = cards("Js Jc Jd Jh Qc Kc Ac");
        // Four nines in seat 0 raise kind 2, answered with 0 or 1. Answer 1 accepts, and the
        // redeal keeps dealer 2 and deals seven cards each.
        engine.startRound(state, false);
        assertEquals(0, state.redealRequest.seat);
        assertEquals(2, state.redealRequest.kind);
        List<Integer> answers = Arrays.asList(0, 1);
        assertEquals(answers, GameEngine.getPossibleMoves(state, table.getSeat(0)));
        engine.makeMove2(state, table.getSeat(0), new Integer(1));
        assertTrue(state.redealing);
        engine.startRound(state, true);
        assertEquals(2, table.dealerSeat);
        assertHands(state, 7);
    }
}
