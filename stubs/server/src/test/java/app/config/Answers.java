package app.config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Image;

/** A listener of every kind the tests use; each call it gets is queued as a line of text. */
class Answers implements CountListener, RatingInfoListener, RatingListListener, RatingResultListener,
        PhotoListener, StatusListener, ImageListener, AuthListener {

    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    byte[] photo;
    Image image;

    /** The next call, waiting up to fifteen seconds. */
    String next() throws InterruptedException {
        String call = calls.poll(15, TimeUnit.SECONDS);
        if (call == null) {
            throw new AssertionError("no answer");
        }
        return call;
    }

    private void add(String call) {
        calls.add(call);
    }

    public void onRequestAccepted(Class listenerClass) {
    }

    public void onRequestRejected(Class listenerClass, boolean lost) {
        add("rejected " + listenerClass.getSimpleName() + (lost ? " lost" : ""));
    }

    public void onCount(Integer value) {
        add("count " + value);
    }

    public void onRatingInfoReceived(RatingQuery query, RatingInfo info) {
        add("info of " + query.userId + " in " + query.type + ": score " + info.score + ", place " + info.place
                + " of " + info.total);
    }

    public void onRatingListReceived(RatingQuery query, RatingEntry[] entries) {
        StringBuilder line = new StringBuilder("list of " + query.type + ":");
        for (RatingEntry entry : entries) {
            line.append(' ').append(entry.place).append('.').append(entry.nick).append('=').append(entry.score);
        }
        add(line.toString());
    }

    public void onRatingResultReceived(RatingQuery query, RatingResult result) {
        add("result for " + query.userId + ": code " + result.code + ", score " + result.score);
    }

    public void onPhotoBytes(byte[] buffer) {
        photo = buffer;
        add("photo bytes");
    }

    public void onStatus(StatusMessage message) {
        add("status " + message.type + " " + message.text);
    }

    public void onLoadStarted() {
    }

    public void onImageLoaded(Image image) {
        this.image = image;
        add(image == null ? "no image" : "image " + image.getWidth() + "x" + image.getHeight());
    }

    public void onAuthError(int errorCode) {
        add("auth error " + errorCode);
    }

    public void onAuthSuccess() {
    }
}
