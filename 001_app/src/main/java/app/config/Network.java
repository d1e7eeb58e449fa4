package app.config;

/**
 * The game's requests to the server that belong to no single service.
 */
public final class Network {

    /**
     * Starts the thread that hands the server's answers to the game. The connection opens when
     * work first waits for it in ConnectionGate.
     */
    public static void init() {
        ConnectionManager.getConnection().start();
        // The services the server sends messages to unasked.
        Contacts.getInstance();
        InvitationService.getInstance();
        Purchases.getInstance();
    }

    /** Asks where the player is playing; the answer is shown as a notice. */
    public static void findPlayer(long playerId) {
        Contacts.findPlayer(playerId);
    }

    /** Answers invitation: declined with the reason's key, or accepted, joining its table. */
    public static void sendInvitationResponse(Integer invitation, Boolean declined, String reason, boolean join) {
        InvitationService.respond(invitation, declined, reason, join);
    }
}
