/*
 * Handles event 2 from the update dialog. Result 3 opens the URL held in title. Otherwise kind 2
 * exits the app, and any other kind passes the forced flag to UpdateManager.notifyUpdate.
 */
package app.config;

final class UpdateDialogListener implements EventListener2 {
    private final UpdateManager owner;
    private final String title;
    private final int kind;
    private final boolean forced;

    UpdateDialogListener(UpdateManager owner, String title, int kind, boolean forced) {
        this.owner = owner;
        this.title = title;
        this.kind = kind;
        this.forced = forced;
    }

    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
        if (type == 2) {
            if (((CommandEvent) action).result == 3) {
                Log2.openUrl(title, true);
            } else if (kind == 2) {
                Log2.exit();
            } else if (forced) {
                owner.notifyUpdate(true);
            } else {
                owner.notifyUpdate(false);
            }
        }
    }
}
