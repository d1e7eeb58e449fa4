package app.config;

/**
 * An invitation to the game for a friend who is not in it yet: the server makes its text, which
 * the user sends on (InvitationCallback).
 */
final class ManualInviteSource extends PlayerSource implements EventListener2 {

    void load() {
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        panel.addChild(new TextLabel("_manualinvitetext"));
        ActionButton invite = new ActionButton(-200, -2, "_invite");
        invite.clickListener = this;
        panel.addChild(invite);
        if (owner != null) {
            owner.onItemChanged(panel, this);
        }
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        InvitationService.requestInviteText(new InvitationCallback(WindowManager2.getWindowFactory()));
    }
}
