package app.config;

/** The answers of the avatar service. */
public interface AvatarServiceCallback {
    /** A user's picture, or none and the cookie of a default picture. */
    void onPhotoData(byte[] data, int cookie);

    /** The default picture of the cookie. */
    void onThumbnailData(byte[] data, int cookie);

    /** The outcome of an upload. */
    void onStatus(StatusMessage message);

    /** A stored picture and its status. */
    void onResponse(StatusMessage message, byte[] data);
}
