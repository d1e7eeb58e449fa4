package app.config;

/**
 * What the server tells a table: a place taken or left, a game, a deal, a move, a round's scores,
 * a place parameter, the game's results or a refusal. The table queues it (Table2.addMessage)
 * and plays it when its animations allow.
 */
public final class TableEvent {
    public int type;
    public int place;
    public String name;
    public long stack;
    public boolean sitOut;
    public Long pot;
    public long gameId;
    /** The game's options (GameState's bytes), a move, or the scores of a round, per type. */
    public byte[] data;
    public long seed;
    public SessionParameter param;
    public PlayerResult[] results;
    public String text;
}
