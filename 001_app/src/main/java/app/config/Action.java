package app.config;

/** Work that is handed on to run later. */
public interface Action {
    void execute();
}
