/*
 * Event code 7 routes to ClientApp.onBackPressed. Event code 2 with result 1 leaves for the lobby,
 * by one of two routes chosen by returnToLobby. Every event 2 result then restarts place selection
 * on the table, if one was given.
 */
package app.config;

final class LeaveTableDialogListener implements EventListener2 {

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        switch (n) {
            case 7: {
                ClientApp.onBackPressed();
                break;
            }
            case 2: {
                switch (((CommandEvent) command3).result) {
                    default: {
                        break;
                    }
                    case 1: {
                        // When returnToLobby is true, ClientApp.goToLobby is used. Otherwise the
                        // window factory shows the lobby.
                        if (this.returnToLobby) {
                            ClientApp.goToLobby();
                            break;
                        }
                        WindowManager2.getWindowFactory().showLobby();
                        break;
                    }
                }
                // This runs after every event 2 result, including result 1 after the lobby switch.
                // A null table skips it.
                if (this.table != null) {
                    this.table.startSelectPlace2();
                    break;
                }
                break;
            }
        }
    }

    LeaveTableDialogListener(final boolean returnToLobby, final Table2 table) {
        super();
        this.returnToLobby = returnToLobby;
        this.table = table;
    }

    private final Table2 table;
    private final boolean returnToLobby;
}
