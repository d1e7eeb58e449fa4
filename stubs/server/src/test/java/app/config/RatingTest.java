package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class RatingTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("ann");
    }

    @Test
    public void postsScoresAndReadsThemBack() throws Exception {
        Answers answers = new Answers();
        long me = CurrentUser.getId();
        RatingManager.requestRating(answers, me, 30);
        RatingManager.requestRating(answers, 9, 50);
        RatingManager.requestRating(answers, me, 25);
        assertEquals("result for 1: code 1, score 30", answers.next());
        assertEquals("result for 9: code 1, score 50", answers.next());
        assertEquals("result for 1: code 1, score 55", answers.next());
        RatingManager.requestRatingInfo(answers, 9, 0, 0);
        assertEquals("info of 9 in 0: score 50, place 2 of 2", answers.next());
        RatingManager.requestRatingList(answers, 0, 0);
        assertEquals("list of 0: 1.ann=55 2.=50", answers.next());
        RatingManager.requestCount(me, 0, answers);
        assertEquals("count 2", answers.next());
    }
}
