package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RejectionTest {

    @Test
    public void aRequestToADownServiceIsRefusedAndAQueuedOneRetriedWhenItComesUp() throws Exception {
        ClientHarness.start("update.properties", false);
        Answers answers = new Answers();
        RatingManager.requestCount(1, 0, answers);
        assertEquals("rejected CountListener", answers.next());
        AvatarManager.loadAvatarWithListener(7, answers, false);
        ClientHarness.startServer("update.properties");
        assertEquals("image " + AppConfig.SCREEN_HEIGHT + "x" + AppConfig.SCREEN_HEIGHT, answers.next());
    }
}
