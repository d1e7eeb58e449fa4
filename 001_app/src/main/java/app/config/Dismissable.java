package app.config;

/** Something that can be closed with a result, as a window is. */
public interface Dismissable {
    void close(int result);
}
