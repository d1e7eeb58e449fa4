package app.config;

/**
 * The tournament message: one tournament as the tournament service describes it. Its
 * parameters (TournamentUtil reads them) carry the currency, buy-in, guaranteed prize, start time
 * and the add-on and rebuy offers.
 */
public final class Bid {
    public long id;
    public String name;
    /** 1 a sit-and-go (it starts once its places are taken), 2 one that starts at its time. */
    public int type;
    public Integer level;
    /** 1 registering, 2 running, 6 finished. */
    public int state;
    public Boolean registered;
    public int playerCount;
    public int gameType;
    /** 1 when its tables count down to their start. */
    public int kind;
    public Long prizePool;
    /** The time left, in ms, as it was when the message came. */
    public Long endTime;
    /** How long a table waits for its start, in ms. */
    public Long startDelay;
    /** The line the table's title shows. */
    public String text;
    public SessionParameter[] params = new SessionParameter[0];
    /** Player names, first place first. */
    public String[] rankings;
    /** Matches played, each {1 round, 2 table number} (MatchParser). */
    public byte[][] matches;
    /** The prize of each place, first place first. */
    public Long[] prizes;
    public TournamentStats stats;
}
