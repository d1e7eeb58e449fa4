package app.config;

import com.valvoro.client.j2me.services.invitation.google.GoogleInvitationHelper;

final class InvitationCallback implements InvitationListener {
    private final ClientApp module;

    InvitationCallback(ClientApp module) {
        this.module = module;
    }

    @Override
    public final void onRequestAccepted(Class target) {
    }

    @Override
    public final void onRequestRejected(Class target, boolean success) {
        // A close reported as unsuccessful restarts the invitation service.
        if (!success) {
            InvitationService.restart();
        }
    }

    @Override
    public final void onInviteSent(String message) {
        // Android Market builds hand the text to the Google helper where the Android side has it.
        // Otherwise it shows in an InviteWindow, which is registered before it is shown.
        boolean sent = false;
        if (AppConfig.isAndroidMarket()) {
            sent = GoogleInvitationHelper.sendInvitation(message);
        }
        if (!sent) {
            InviteWindow invite = new InviteWindow(message);
            WindowManager2.registerWindow(invite, null);
            WindowManager2.showWindow(invite, true, WindowManager2.defaultAnimation, true);
        }
    }
}
