/*
 * On event code 2 it turns the dialog result into an invitation response for this table id and
 * sends it with Network.sendInvitationResponse. It then calls ErrorHandler.showNext, whatever the
 * result was.
 */
package app.config;

final class InvitationResponseListener implements EventListener2 {

    @Override
    public final void handleEvent(final int n, final Command2 command2, final Command2 command3) {
        Table2.logGame(">>>>>>> DialogListener.onAction()");
        if (n == 2) {
            final int command4 = ((CommandEvent) command3).result;
            // Defaults used for any result not listed below: second argument TRUE, a null reason
            // key and a false last flag.
            Boolean b = Boolean.TRUE;
            String s = null;
            boolean b2 = false;
            // Result 1 is the only case that sets the last flag to true and the second argument to
            // FALSE. Results 3 to 6 keep TRUE and add a localization key as the reason.
            switch (command4) {
                case 1: {
                    b2 = true;
                    b = Boolean.FALSE;
                    break;
                }
                case 3: {
                    s = "_invdeclinebusy";
                    break;
                }
                case 4: {
                    s = "_invdeclinealreadyplaying";
                    break;
                }
                case 5: {
                    s = "_invdeclinegottago";
                    break;
                }
                case 6: {
                    s = "_invdeclinemaybelater";
                    break;
                }
            }
            Network.sendInvitationResponse(this.tableId, b, s, b2);
            ErrorHandler.showNext();
        }
    }

    public InvitationResponseListener(final Integer tableId) {
        super();
        this.tableId = tableId;
    }

    private Integer tableId;
}
