/*
 * Dialog listener that starts social login when event 2 comes with result 1. It then passes every
 * event on to the wrapped listener, if there is one.
 */
package app.config;

final class ChainedResultListener implements EventListener2 {
    private final EventListener2 next;

    ChainedResultListener(EventListener2 next) {
        this.next = next;
    }

    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
        if (type == 2 && ((CommandEvent) action).result == 1) {
            SocialLogin.startLogin();
        }
        if (next != null) {
            next.handleEvent(type, menu, action);
        }
    }
}
