/*
 * When a window shown from GameWindow's queue reports action 2 while the table is hidden, clears
 * the current entry, restores the saved state and forwards the action to the table.
 */
package app.config;

final class ModeSwitchListener implements EventListener2 {

    private final GameWindow window;

    ModeSwitchListener(GameWindow gameWindow) {
        this.window = gameWindow;
    }

    @Override
    public final void handleEvent(int action, Command2 command, Command2 anchor) {
        if (action == 2 && window.state == GameWindow.STATE_HIDDEN) {
            GameWindow.resetCurrentQueued(window);
            window.state = window.previousState;
            window.handleEvent(action, command, anchor);
        }
    }
}
