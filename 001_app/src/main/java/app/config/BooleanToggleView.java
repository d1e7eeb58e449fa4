/*
 * Two-state window owned by ClientApp. It forwards commands to ClientApp.executeCommand and reacts
 * to events 7 and 8 based on its active flag.
 */
package app.config;

final class BooleanToggleView extends ToggleWindow {
    private final ClientApp owner;
    private final boolean initialActive;
    boolean active;

    BooleanToggleView(ClientApp owner) {
        this.owner = owner;
        this.initialActive = false;
        this.active = false;
    }

    @Override
    public final void onReset(Banner2 other) {
    }

    @Override
    public final void handleEvent(int eventType, Command2 source, Command2 target) {
        // Event 7 while inactive, or 8 while active, calls applyToggle and keeps the window open.
        // Event 7 while active, or 8 while inactive, falls through and closes it. Other events are
        // ignored.
        switch (eventType) {
            case 7:
                if (!active) {
                    owner.applyToggle();
                    return;
                }
                break;
            case 8:
                if (active) {
                    owner.applyToggle();
                    return;
                }
                break;
            default:
                return;
        }
        // With id 0 the window is left through Navigator.back; otherwise it is destroyed by its
        // id.
        int windowId = getId();
        if (windowId == 0) {
            Navigator.back();
        } else {
            WindowManager2.destroyWindowById(windowId, true);
        }
    }

    @Override
    protected final void onCommand(int commandId) {
        owner.executeCommand(commandId);
    }
}
