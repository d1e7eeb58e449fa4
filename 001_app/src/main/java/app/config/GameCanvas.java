package app.config;

/**
 * A game window's place among the root canvas's components (its id is the window's canvas id);
 * it draws nothing itself.
 */
final class GameCanvas extends Command2 {
    final GameWindow window;

    GameCanvas(GameWindow window) {
        this.window = window;
    }
}
