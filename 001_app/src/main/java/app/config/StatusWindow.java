/*
 * Window that closes on event 8 once the base class has handled the event. It ignores commands and
 * refreshes itself after every visibility change the base class processes.
 */
package app.config;

final class StatusWindow extends CommandEvent {
    StatusWindow(int id, int style) {
        super(id, style, null);
    }

    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
        super.handleEvent(type, menu, action);
        switch (type) {
            case 8:
                close(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCommand(int keyCode) {
    }

    @Override
    protected final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        refresh();
    }
}
