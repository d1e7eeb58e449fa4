/*
 * Shows two buttons whose labels reflect two flags of the lobby window's controller, which it
 * finds by id 106. Pressing a button runs onCommand. That re-filters the lobby with the same
 * filter key and value and one flag flipped, then relabels both buttons from the lobby's new
 * state. With no lobby open, both labels read "_no" and commands do nothing. Event code 8 closes
 * the window; any other code goes to Screen.
 */
package app.config;

import app.config.ListWindow.LobbyScreen;

/**
 * The lobby's table filter (window 361): whether it lists only tables with players, and whether
 * it leaves out full ones.
 */
final class TableFilterWindow extends Screen {

    private final ActionButton withPlayers = new ActionButton("");
    private final ActionButton notFull = new ActionButton("");

    TableFilterWindow() {
        super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
        ComponentContainer panel = ClientApp.createPanel();
        withPlayers.setCommand(2);
        notFull.setCommand(1);
        panel.addChild(withPlayers);
        panel.addChild(notFull);
        label();
        setStatus(3);
        setContent(panel, "_tablefilter", 0, -14);
    }

    private LobbyScreen lobby() {
        return (LobbyScreen) WindowManager2.getWindowById(106);
    }

    private void label() {
        LobbyScreen lobby = lobby();
        boolean stake = lobby != null && lobby.controller.requireStake;
        boolean full = lobby != null && lobby.controller.requireFull;
        withPlayers.setLabel("_withplayers: " + (full ? "_yes" : "_no"));
        notFull.setLabel("_hidefull: " + (stake ? "_yes" : "_no"));
    }

    protected void onCommand(int command) {
        LobbyScreen lobby = lobby();
        if (lobby != null) {
            TableController c = lobby.controller;
            // Because == binds tighter than ^, command 1 flips only requireStake and command 2
            // flips only requireFull. For example, with both flags false, command 2 passes false,
            // true.
            lobby.filter(c.filterKey, c.filterValue, c.requireStake ^ command == 1, c.requireFull ^ command == 2);
            label();
        }
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
