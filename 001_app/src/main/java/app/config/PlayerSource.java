package app.config;

import java.util.Vector;

/**
 * A list of players that a PlayerListScreen shows: the server's answer to the source's query,
 * one button a player, handed to the owner as the source's widget. Subclasses add popup menu
 * entries and handle them.
 */
public abstract class PlayerSource implements ServiceListener {
    PlayerSourceListener owner;
    boolean hasChild;
    PlayerSource child;
    String title;
    int query;
    boolean paged;
    final ObjectList entries = new ObjectList();

    /** Asks for the players. */
    void load() {
        Contacts.requestList(this);
    }

    void refresh() {
        load();
    }

    void reset() {
        entries.clear();
    }

    /** The name of the player that widget shows, or null. */
    String getName(Command2 widget) {
        for (int i = 0; i < entries.size(); i++) {
            PlayerEntry entry = (PlayerEntry) entries.get(i);
            if (entry.widget == widget) {
                return entry.name;
            }
        }
        return null;
    }

    /** Adds the source's own entries to the popup menu of a player. */
    void addMenuItems(Vector commands, PlayerRef player) {
    }

    /** Handles a popup entry for the player of the decimal id; false leaves it to the screen. */
    boolean onMenuAction(MenuItem item, String id) {
        return false;
    }

    /** The players came: one button each, or the empty note. */
    void onPlayers(PlayerRef[] players) {
        reset();
        ComponentContainer list = ClientApp.createPanel();
        list.gap = Theme.BORDER;
        for (int i = 0; i < players.length; i++) {
            PlayerRef player = players[i];
            ActionButton row = new ActionButton(-200, -2, label(player));
            row.setWidth(-200);
            list.addChild(row);
            entries.add(new PlayerEntry(row, player.id, player.name));
        }
        if (players.length == 0) {
            list.addChild(new TextLabel("_empty"));
        }
        if (owner != null) {
            owner.onItemChanged(list, this);
        }
    }

    /** The text of a player's row. */
    String label(PlayerRef player) {
        return player.online ? player.name + " (_online)" : player.name;
    }

    public void onRequestAccepted(Class listenerClass) {
    }

    public void onRequestRejected(Class listenerClass, boolean lost) {
    }
}
