package app.config;

import app.config.ListWindow.LobbyScreen;

/**
 * The lobby's filter menu (window 8), built from a MenuData: per entry the filter's key
 * (labels), its value (items) and its text (subItems). Choosing one lists only the tables whose
 * parameter has that value; "_all" lists every table.
 */
final class AdaptiveMenu extends TimerCommand {

    private final MenuData data;

    AdaptiveMenu(MenuData data) {
        this.data = data;
        ComponentContainer menu = ClientApp.createPanel();
        menu.addChild(new MenuItem("_all", null, 0));
        for (int i = 0; data != null && data.subItems != null && i < data.items.size(); i++) {
            menu.addChild(new MenuItem((String) data.subItems.elementAt(i), null, i + 1));
        }
        setStatus(3);
        setContent(menu, "_filter", 0, -14);
    }

    protected void onCommand(int command) {
        LobbyScreen lobby = (LobbyScreen) WindowManager2.getWindowById(106);
        if (lobby != null) {
            lobby.filter(command > 0 ? data.labels[command - 1] : null, command > 0 ? data.items.elementAt(command - 1) : null,
                    lobby.controller.requireStake, lobby.controller.requireFull);
        }
        close(command);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(-1);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
