/*
 * Update notice listener: event 2 with result 3 opens the update URL that UpdateManager stored.
 */
package app.config;

final class UpdateAcceptListener implements EventListener2 {
    @Override
    public final void handleEvent(int commandId, Command2 menu, Command2 action) {
        if (commandId == 2 && ((CommandEvent) action).result == 3) {
            Log2.openUrl(SettingsStore.getUpdateUrl(), true);
        }
    }
}
