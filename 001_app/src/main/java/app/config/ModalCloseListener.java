/*
 * Handles event 9 from a dialog. A negative result closes the dialog, result 1 quits the app and
 * then closes it, and any other result leaves it open.
 */
package app.config;

final class ModalCloseListener implements EventListener2 {
    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
        if (type == 9) {
            BaseDialog dialog = (DialogWindow) action;
            int mode = dialog.result;
            if (mode < 0) {
                dialog.close(0);
            } else if (mode == 1) {
                ClientApp.quit();
                dialog.close(0);
            }
        }
    }
}
