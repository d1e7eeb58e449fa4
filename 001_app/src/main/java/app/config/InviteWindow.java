package app.config;

/** Shows the invitation text for the user to pass on to a friend. */
final class InviteWindow extends CommandEvent {

    InviteWindow(String message) {
        ComponentContainer panel = ClientApp.createPanel();
        panel.addChild(new TextBox(message, null, false));
        setContent(panel, "_manualinvitecaption", 0, -14);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(0);
        }
    }
}
