/*
 * On event code 2 it calls ErrorHandler.closeAll. All other codes are ignored.
 */
package app.config;

final class QueueCloseListener implements EventListener2 {

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        if (n == 2) {
            ErrorHandler.closeAll();
        }
    }

    QueueCloseListener() {
        super();
    }
}
