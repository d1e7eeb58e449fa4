package app.config;

/** Hears that a player source has a new widget to show. */
public interface PlayerSourceListener {
    void onItemChanged(Command2 newItem, PlayerSource source);
}
