package app.config;

/**
 * A window whose state is polled every frame through updateState. ClientApp's soft-key bars are
 * Screens too.
 */
public class Screen extends CommandEvent {

    public Screen(int width, int height) {
        super(width, height, null);
    }

    protected void update(int delta) {
        super.update(delta);
        updateState(flags);
    }

    protected void updateState(int flags) {
    }
}
