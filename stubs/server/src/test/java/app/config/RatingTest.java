package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class RatingTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
    }

    /**
     * The lobby's rating table (bet 25) is played and given up: the results show the loss from the
     * start rating (1600), and the rating service tells the same rating, then adds a posted one,
     * lists and counts them.
     */
    @Test
    public void aRatingGameChangesTheRatingTheServiceTells() throws Exception {
        ThousandGameLogic game = TableGameTest.open(4);
        assertEquals("rating", game.getMode());
        assertEquals(Integer.valueOf(25), Scores.getRating(game.tableInfo.player));
        synchronized (SettingsStore.getLock()) {
            game.selectedPlaceIdx = 0;
            game.sendBuyInRequest();
        }
        ClientHarness.waitFor(() -> game.myPlayer != null);
        Seat me = game.myPlayer;
        // As the give-up dialog's yes does.
        Move giveUp = new Move();
        giveUp.type = 12;
        Network.sendMove(game.tableInfo.id, giveUp.toBytes(), Long.valueOf(game.gameId));
        ClientHarness.waitFor(() -> game.gameResults != null);
        assertArrayEquals(new int[] {1575, -25}, game.getPlayerRatingResults(me));
        Answers answers = new Answers();
        long id = CurrentUser.getId();
        RatingManager.requestRatingInfo(answers, id, 0, 0);
        assertEquals("info of " + id + " in 0: score 1575, place 1 of 1", answers.next());
        RatingManager.requestRating(answers, 9, 50);
        RatingManager.requestRating(answers, 9, 25);
        assertEquals("result for 9: code 1, score 1650", answers.next());
        assertEquals("result for 9: code 1, score 1675", answers.next());
        RatingManager.requestRatingList(answers, 0, 1);
        assertEquals("list of 0: 2.ann=1575 1.=1675", answers.next());
        RatingManager.requestCount(id, 0, answers);
        assertEquals("count 2", answers.next());
    }
}
