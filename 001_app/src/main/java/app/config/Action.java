package app.config;

/** Deferred work, run once by whoever holds it. */
public interface Action {
    void execute();
}
