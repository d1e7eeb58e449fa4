package app.config;

/**
 * The drawing surface a game window keeps on the display beside itself, under the id it picks
 * from -1000 upward so that each open table holds one.
 */
public class GameCanvas extends Command2 {

    final CommandEvent window;

    public GameCanvas(CommandEvent window) {
        this.window = window;
    }
}
