package app.config;

/** A row of a player source's list: its widget and the player it shows. */
final class PlayerEntry {
    final Command2 widget;
    final long playerId;
    final String name;

    PlayerEntry(Command2 widget, long playerId, String name) {
        this.widget = widget;
        this.playerId = playerId;
        this.name = name;
    }
}
