package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class RatingTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start();
    }

    @Test
    public void postsScoresAndReadsThemBack() throws Exception {
        CurrentUser.setLoggedIn(true);
        Answers answers = new Answers();
        RatingManager.requestRating(answers, 7, 30);
        RatingManager.requestRating(answers, 9, 50);
        RatingManager.requestRating(answers, 7, 25);
        assertEquals("result for 7: code 1, score 30", answers.next());
        assertEquals("result for 9: code 1, score 50", answers.next());
        assertEquals("result for 7: code 1, score 55", answers.next());
        RatingManager.requestRatingInfo(answers, 9, 0, 0);
        assertEquals("info of 9 in 0: score 50, place 2 of 2", answers.next());
        RatingManager.requestRatingList(answers, 0, 1);
        assertEquals("list of 0: 2.9=50 1.7=55", answers.next());
        RatingManager.requestCount(7, 0, answers);
        assertEquals("count 2", answers.next());
    }
}
