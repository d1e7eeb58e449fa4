package app.config;

/** A player as lists and menus name one: the id, the name and whether the player is online. */
public final class PlayerRef {
    public long id;
    public String name;
    public boolean online;

    public PlayerRef(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
