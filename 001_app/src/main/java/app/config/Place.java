package app.config;

/**
 * One place at a table as the table screen shows it: the player's name, the seat of the game
 * playing it, chips, and what its panel shows (subtitle, bar values, mark).
 */
public final class Place {
    public final int id;
    public final Table2 table;
    /** The game's seat at this place; null while no game runs. */
    public Seated seat;
    public String playerName = "";
    public String subtitle;
    public boolean sittingOut;
    public boolean optionEnabled;
    public boolean selected;
    public int userStatus;
    public long amount;
    public long buyIn;
    public long stack;
    public boolean rebuyRequested;
    public long rebuyTimeoutMs;
    public long rebuyDeadline;
    /** The bar of the panel: value of timeStamp, or altValue of the pot in mode 4. */
    public long value;
    public long altValue;
    public int mode;
    public int markState;

    public Place(int id, Table2 table) {
        this.id = id;
        this.table = table;
    }

    /** 1 taken, 0 free. */
    public final void setState(int state) {
        userStatus = state;
    }

    /** The text of the panel's side box; time is how long it shows, -1 for good. */
    public final void setLabel(String text, int time) {
        subtitle = text;
    }

    public final void setBalance(long balance) {
        stack = balance;
    }

    public final void setAmount(long amount) {
        this.amount = amount;
    }

    /** The player left: the place is free. */
    public final void clear() {
        playerName = "";
        seat = null;
        userStatus = 0;
        sittingOut = false;
        reset();
    }

    /** A new round: what the panel showed of the last one goes. */
    public final void reset() {
        subtitle = null;
        markState = 0;
        value = 0;
    }

    public final boolean isFree() {
        return playerName.length() == 0;
    }
}
