package app.config;

/** A named game parameter. */
public final class GameParam {
    public final String name;

    public GameParam(String name) {
        this.name = name;
    }
}
