package app.config;

/** The query of the invitation text a player sends to someone not yet in the game. */
final class InviteRequest {
    static final int ID = 3;
}
