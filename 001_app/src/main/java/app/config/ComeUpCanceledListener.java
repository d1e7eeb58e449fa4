/*
 * Reacts only to event code 2. When the CommandEvent result is 0, it logs the cancel and appends
 * this listener's table id to ErrorHandler.cancelledTables. Any other code or result does nothing
 * beyond the log line.
 */
package app.config;

final class ComeUpCanceledListener implements EventListener2 {

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        switch (n) {
            case 2: {
                // The third argument must be a CommandEvent, or this cast throws
                // ClassCastException.
                final int command4 = ((CommandEvent) command3).result;
                Table2.logGame(new StringBuffer().append("RET VAL == ").append(command4).toString());
                if (command4 == 0) {
                    Table2.logGame(new StringBuffer().append("COME UP CANCELED for table ").append(this.tableId).toString());
                    ErrorHandler.cancelledTables.addElement(this.tableId);
                    break;
                }
                break;
            }
        }
    }

    ComeUpCanceledListener(final Long tableId) {
        super();
        this.tableId = tableId;
    }

    private final Long tableId;
}
