/*
 * Stand-in for the game's server: the avatar service (13).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * 1 a user's photo {1 size, 2 user id} → 2 {1 the stored picture} or, with none stored, {2
 * cookie}: the number of a default picture, 1 + id % 8. 5 a default picture {1 cookie, 2 size} →
 * 6 {1 PNG of size × size in a colour taken from the cookie, 2 cookie}. 3 upload the signed-in
 * user's photo {1 picture, 2 text} → 4 status {1 type (3 stored, 2 refused), 2 text}. 7 a stored
 * photo {1 user id, the signed-in user's by default} → 8 {1 status, 2 picture}.
 */
final class AvatarService implements Service {

    private final Store store;

    AvatarService(Store store) {
        this.store = store;
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        long first = client.account != null && type == 7 ? client.account.id() : 0;
        long second = 0;
        byte[] picture = null;
        String text = null;
        while (body.next()) {
            if (body.field == 1 && type == 3) {
                picture = body.getBytes();
            } else if (body.field == 2 && type == 3) {
                text = body.getString();
            } else if (body.field == 1) {
                first = body.getLong();
            } else if (body.field == 2) {
                second = body.getLong();
            }
        }
        MessageWriter answer = MessageWriter.create();
        if (type == 1) {
            byte[] photo = store.photo(second);
            if (photo != null) {
                answer.writeBytes(1, photo);
            } else {
                answer.putInt(2, (int) (1 + second % 8));
            }
        } else if (type == 5) {
            answer.writeBytes(1, picture((int) first, (int) Math.max(1, Math.min(second, 1024)))).putInt(2, (int) first);
        } else if (type == 3) {
            if (client.account == null) {
                answer.putInt(1, 2).writeString(2, "Log in to save a photo");
            } else if (picture == null) {
                answer.putInt(1, 2).writeString(2, text != null ? text : "No photo was sent");
            } else {
                store.setPhoto(client.account.id(), picture);
                answer.putInt(1, 3).writeString(2, "Photo saved");
            }
        } else if (type == 7) {
            byte[] photo = store.photo(first);
            MessageWriter status = MessageWriter.create().putInt(1, photo != null ? 3 : 2);
            if (photo == null) {
                status.writeString(2, "No photo");
            }
            answer.writeMessage(1, status.toByteArray());
            if (photo != null) {
                answer.writeBytes(2, photo);
            }
        } else {
            return;
        }
        client.send(13, type + 1, answer);
    }

    private static byte[] picture(int cookie, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(cookie / 8f, 0.6f, 0.9f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
