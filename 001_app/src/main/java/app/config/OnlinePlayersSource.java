package app.config;

/** The players online now. */
class OnlinePlayersSource extends PlayerSource {
}
