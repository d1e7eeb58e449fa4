package app.config;

/** The query of the players online. */
final class OnlineRequest {
    static final int ID = 2;
}
