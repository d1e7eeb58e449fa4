package app.config;

import java.util.Vector;

/**
 * The tournament message: one tournament as the tournament service describes it, {1 id, 2 name,
 * 3 type, 4 level, 5 state, 6 registered, 7 players, 8 game type, 9 kind, 10 prize pool, 11 time
 * left, 12 start delay, 13 text, 14 parameter, 15 ranking, 16 match, 17 prize} (14-17 repeated).
 * Its parameters (TournamentUtil reads them) carry the currency, buy-in, guaranteed prize, start
 * time and the add-on and rebuy offers.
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

    public static Bid read(MessageReader r) {
        Bid b = new Bid();
        Vector params = new Vector();
        Vector rankings = new Vector();
        Vector matches = new Vector();
        Vector prizes = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: b.id = r.getLong(); break;
                case 2: b.name = r.getString(); break;
                case 3: b.type = r.getInt(); break;
                case 4: b.level = new Integer(r.getInt()); break;
                case 5: b.state = r.getInt(); break;
                case 6: b.registered = new Boolean(r.getBoolean()); break;
                case 7: b.playerCount = r.getInt(); break;
                case 8: b.gameType = r.getInt(); break;
                case 9: b.kind = r.getInt(); break;
                case 10: b.prizePool = new Long(r.getLong()); break;
                case 11: b.endTime = new Long(r.getLong()); break;
                case 12: b.startDelay = new Long(r.getLong()); break;
                case 13: b.text = r.getString(); break;
                case 14: params.addElement(TableProtocol.readParam(r.getMessage())); break;
                case 15: rankings.addElement(r.getString()); break;
                case 16: matches.addElement(r.getBytes()); break;
                case 17: prizes.addElement(new Long(r.getLong())); break;
                default: break;
            }
        }
        b.params = new SessionParameter[params.size()];
        params.copyInto(b.params);
        if (rankings.size() > 0) {
            b.rankings = new String[rankings.size()];
            rankings.copyInto(b.rankings);
        }
        if (matches.size() > 0) {
            b.matches = new byte[matches.size()][];
            matches.copyInto(b.matches);
        }
        if (prizes.size() > 0) {
            b.prizes = new Long[prizes.size()];
            prizes.copyInto(b.prizes);
        }
        return b;
    }

    public byte[] toByteArray() {
        MessageWriter w = MessageWriter.create().putLong(1, id).writeString(2, name).putInt(3, type);
        if (level != null) {
            w.putInt(4, level.intValue());
        }
        w.putInt(5, state);
        if (registered != null) {
            w.putInt(6, registered.booleanValue() ? 1 : 0);
        }
        w.putInt(7, playerCount).putInt(8, gameType).putInt(9, kind);
        if (prizePool != null) {
            w.putLong(10, prizePool.longValue());
        }
        if (endTime != null) {
            w.putLong(11, endTime.longValue());
        }
        if (startDelay != null) {
            w.putLong(12, startDelay.longValue());
        }
        if (text != null) {
            w.writeString(13, text);
        }
        for (int i = 0; i < params.length; i++) {
            w.writeMessage(14, TableProtocol.writeParam(params[i]));
        }
        for (int i = 0; rankings != null && i < rankings.length; i++) {
            w.writeString(15, rankings[i]);
        }
        for (int i = 0; matches != null && i < matches.length; i++) {
            w.writeBytes(16, matches[i]);
        }
        for (int i = 0; prizes != null && i < prizes.length; i++) {
            w.putLong(17, prizes[i].longValue());
        }
        return w.toByteArray();
    }
}
