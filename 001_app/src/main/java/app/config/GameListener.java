/*
 * Callbacks that a game sends to an observer: hand start and end, per-seat state, action, message
 * and chip changes, overall state changes, and actions and pot totals tagged with a pot level.
 */
package app.config;

public interface GameListener {
    void onHandStart();
    void onHandEnd();
    void onSeatStateChanged(PlayerInfo player, GameState2 state);
    void onSeatAction(PlayerInfo player, PlayerAction action);
    void onPlayerMessage(PlayerInfo player, Integer seat, String message);
    void onChipsChanged(PlayerInfo player, Integer seat, Long chips);
    void onStateChanged(GameState2 state);
    void onPlayerAction(int potLevel, PlayerAction action);
    void onPotUpdate(int potLevel, Long totalOdds, Long pot1, Long pot2);
}
