/*
 * Acts only on event code 2. Result 1 destroys window 101 and shows window 8, opening it first if
 * it does not exist. Result 3 disconnects through ConnectionGate. Any other result does nothing.
 */
package app.config;

final class TableDialogListener implements EventListener2 {

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        if (n == 2) {
            final int command4 = ((CommandEvent) command3).result;
            if (command4 == 1) {
                WindowManager2.destroyWindowById(101, false);
                WindowManager2.showWindow(WindowManager2.getOrOpenWindow(8), true, WindowManager2.defaultAnimation, true);
            } else if (command4 == 3) {
                ConnectionGate.disconnect();
            }
        }
    }

    TableDialogListener() {
        super();
    }
}
