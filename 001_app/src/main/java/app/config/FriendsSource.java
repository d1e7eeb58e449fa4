package app.config;

import java.util.Vector;

/** The user's friends, online or not; a friend can be given Jm. */
final class FriendsSource extends PlayerSource {
    static final int ID = 1;

    void addMenuItems(Vector commands, PlayerRef player) {
        if (player.id != CurrentUser.getId()) {
            commands.addElement("_giftjmto");
        }
    }
}
