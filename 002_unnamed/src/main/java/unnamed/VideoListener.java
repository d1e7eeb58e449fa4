/*
 * Callbacks for a video's life: start, end, close, error and reward.
 */
package unnamed;

public interface VideoListener {
    void onVideoStarted();

    void onVideoEnded();

    void onVideoClosed();

    void onVideoError();

    void onVideoRewarded();
}
