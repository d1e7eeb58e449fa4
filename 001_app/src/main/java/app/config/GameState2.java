package app.config;

/** A type GameListener's methods name; nothing else in the game uses it. */
public final class GameState2 {
}
