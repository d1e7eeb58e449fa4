package app.config;

/** Waits for the invitation text the server makes for the user to send to a friend. */
public interface InvitationListener extends ServiceListener {
    void onInviteSent(String message);
}
