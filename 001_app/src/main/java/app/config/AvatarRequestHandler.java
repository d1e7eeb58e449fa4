/*
 * Writes the avatar service's two picture requests and turns its answers into calls on the
 * callback. onMessage first reads the body into a status, picture bytes and a cookie, then
 * dispatches by answer type. The picture bytes are null when the field is absent.
 */
package app.config;

/**
 * The avatar service's protocol. Requests: 1 a user's picture {1 size, 2 user id}; 5 a default
 * picture {1 cookie, 2 size}; 3 an upload; 7 a stored picture. Answers: 2 and 6 {1 picture, 2
 * cookie}; 4 status {1 type, 2 text}; 8 {1 status, 2 picture}.
 */
final class AvatarRequestHandler extends Protocol {

    private final AvatarServiceCallback callback;

    AvatarRequestHandler(Connection channel, AvatarServiceCallback callback) {
        super(channel);
        this.callback = callback;
    }

    /**
     * size must be non-null, since intValue on a null Integer throws NullPointerException.
     */
    void requestAvatar(Integer size, long userId) {
        send(1, MessageWriter.create().putInt(1, size.intValue()).putLong(2, userId).toByteArray());
    }

    void requestById(int cookie, Integer size) {
        send(5, MessageWriter.create().putInt(1, cookie).putInt(2, size.intValue()).toByteArray());
    }

    protected void onMessage(int type, MessageReader body) {
        // A status answer is nothing but a status body, so it skips the general field loop.
        if (type == 4) {
            callback.onStatus(readStatus(body));
            return;
        }
        byte[] data = null;
        int cookie = 0;
        StatusMessage status = null;
        // In type 8, field 1 is a nested status and any other field is the picture. In other
        // types, field 1 is the picture and any other field is read as the cookie int.
        while (body.next()) {
            if (type == 8 && body.field == 1) {
                status = readStatus(body.getMessage());
            } else if (type == 8 || body.field == 1) {
                data = body.getBytes();
            } else {
                cookie = body.getInt();
            }
        }
        if (type == 2) {
            callback.onPhotoData(data, cookie);
        } else if (type == 6) {
            callback.onThumbnailData(data, cookie);
        } else if (type == 8) {
            callback.onResponse(status, data);
        }
    }

    /**
     * Field 1 sets the type. Every other field is read as the text, so the last such field wins.
     */
    private static StatusMessage readStatus(MessageReader r) {
        StatusMessage status = new StatusMessage();
        while (r.next()) {
            if (r.field == 1) {
                status.type = r.getInt();
            } else {
                status.text = r.getString();
            }
        }
        return status;
    }
}
