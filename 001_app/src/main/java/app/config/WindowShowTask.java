/*
 * Deferred action that showNetworkWindow queues on ConnectionGate. Running it replays the network
 * show through WindowManager2.handleNetworkWindow with the stored window id, callback and
 * registered flag, which that caller always sets to false.
 */
package app.config;

final class WindowShowTask implements Action {

    private final int windowId;
    private final boolean guest;
    private final NetworkCallback callback;

    WindowShowTask(int windowId, boolean guest, NetworkCallback callback) {
        this.windowId = windowId;
        this.guest = guest;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        WindowManager2.handleNetworkWindow(windowId, guest, callback);
    }
}
