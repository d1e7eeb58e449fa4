package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class AvatarTest {

    @BeforeClass
    public static void start() throws Exception {
        ClientHarness.start("update.properties", true);
        ClientHarness.register("bea");
    }

    @Test
    public void anUploadedPhotoIsWhatOthersGet() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Answers answers = new Answers();
        AvatarManager.reportStatus(answers, png.toByteArray(), null);
        assertEquals("status 3 Photo saved", answers.next());
        AvatarManager.requestPhoto((int) AppConfig.ICON_SIZE, CurrentUser.getId(), answers);
        assertEquals("photo bytes", answers.next());
        assertArrayEquals(png.toByteArray(), answers.photo);
        AvatarManager.loadProfilePhotoWithListener(CurrentUser.getId(), answers, false);
        assertEquals("image 5x4", answers.next());
    }

    @Test
    public void aUserWithoutPhotoGetsTheDefaultPictureOfHisCookie() throws Exception {
        Answers answers = new Answers();
        AvatarManager.loadAvatarWithListener(42, answers, false);
        assertEquals("image " + AppConfig.SCREEN_HEIGHT + "x" + AppConfig.SCREEN_HEIGHT, answers.next());
        // The next user with the same cookie is served the cached picture.
        Image picture = answers.image;
        AvatarManager.loadAvatarWithListener(50, answers, false);
        answers.next();
        assertSame(picture, answers.image);
    }
}
