/*
 * Offers each online player other than the user an "_invite" entry that, when chosen, invites that
 * player to the table whose id was given at construction.
 */
package app.config;

import java.util.Vector;

/** The players online, to invite to the user's table. */
final class GameInviteSource extends OnlinePlayersSource {

    private final long tableId;

    GameInviteSource(long tableId) {
        this.tableId = tableId;
        query = OnlineRequest.ID;
    }

    void addMenuItems(Vector commands, PlayerRef player) {
        // The user's own row gets no entry.
        if (player.id != CurrentUser.getId()) {
            commands.addElement("_invite");
        }
    }

    boolean onMenuAction(MenuItem item, String id) {
        if ("_invite".equals(item.command)) {
            // id must be a decimal player id, since Long.parseLong throws on anything else.
            InvitationService.invite(Long.parseLong(id), tableId);
            return true;
        }
        return false;
    }
}
