package app.config;

/**
 * One player's result of a game: name, status ("win" or "loose"), the parameters money, rake,
 * rating and drating, and the scores after each round.
 */
public final class PlayerResult {
    public String name;
    public String status;
    public SessionParameter[] params = new SessionParameter[0];
    public int[] scores = new int[0];
}
