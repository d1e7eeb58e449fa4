package app.config;

/**
 * A player as the server describes one: at a place, in a user list or a lobby row.
 */
public final class UserInfo {
    public String name;
    public long id;
    /** The chips the player has at the table. */
    public long stack;
    public long amount;
    public Integer score;
}
