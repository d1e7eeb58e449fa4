/*
 * Window that SnapshotHandler builds to show a captured picture. Event 8 closes it, and commands
 * are ignored.
 */
package app.config;

final class SnapshotDialog extends CommandEvent {
    private final SnapshotHandler snapshotHandler;

    SnapshotDialog(SnapshotHandler snapshotHandler) {
        this.snapshotHandler = snapshotHandler;
    }

    @Override
    public final void handleEvent(int eventType, Command2 source, Command2 target) {
        if (eventType == 8) {
            close(0);
        }
    }

    @Override
    protected final void onCommand(int commandId) {
    }
}
