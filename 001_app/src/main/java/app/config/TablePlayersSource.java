package app.config;

import java.util.Vector;

/**
 * The players at a table and those watching it, the user among them, with the ids the server's
 * list of players online gives them. On the user's own entry the popup offers to invite players
 * to the table.
 */
final class TablePlayersSource extends PlayerSource {

    private final Table2 table;

    TablePlayersSource(Table2 table) {
        this.table = table;
        query = OnlineRequest.ID;
    }

    void onPlayers(PlayerRef[] online) {
        Vector shown = new Vector();
        boolean seated = false;
        for (int i = 0; i < table.places.size(); i++) {
            Place place = (Place) table.places.elementAt(i);
            if (!place.isFree()) {
                shown.addElement(find(online, place.playerName));
                seated |= place.playerName.equals(CurrentUser.getUserName());
            }
        }
        if (!seated) {
            // The user watches the table.
            shown.addElement(find(online, CurrentUser.getUserName()));
        }
        Vector users = table.users;
        for (int i = 0; users != null && i < users.size(); i++) {
            UserInfo user = (UserInfo) users.elementAt(i);
            if (user.name != null && !user.name.equals(CurrentUser.getUserName())) {
                shown.addElement(new PlayerRef(user.id, user.name));
            }
        }
        PlayerRef[] players = new PlayerRef[shown.size()];
        shown.copyInto(players);
        super.onPlayers(players);
    }

    /** The player of that name: the user, one online, else one without an id. */
    private static PlayerRef find(PlayerRef[] online, String name) {
        if (name.equals(CurrentUser.getUserName())) {
            return new PlayerRef(CurrentUser.getId(), name);
        }
        for (int i = 0; i < online.length; i++) {
            if (name.equals(online[i].name)) {
                return online[i];
            }
        }
        return new PlayerRef(0, name);
    }

    String label(PlayerRef player) {
        return player.name;
    }

    void addMenuItems(Vector commands, PlayerRef player) {
        if (player.id == CurrentUser.getId()) {
            commands.addElement("_inviteplayers");
        }
    }

    boolean onMenuAction(MenuItem item, String id) {
        if ("_inviteplayers".equals(item.command)) {
            PlayerListScreen invite = new PlayerListScreen(new GameInviteSource(table.tableInfo.id.longValue()), "_inviteplayers");
            WindowManager2.registerWindow(invite, null);
            WindowManager2.showWindow(invite, true, WindowManager2.defaultAnimation, true);
            return true;
        }
        return false;
    }
}
