package app.config;

/** Receives a captured snapshot's image data. */
public interface DataListener {
    void onSnapshotCaptured(byte[] data);
}
