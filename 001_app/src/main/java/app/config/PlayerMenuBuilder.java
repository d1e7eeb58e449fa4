/*
 * Builds and handles the popup menu for one player, who is given as a PlayerRef. The commands
 * offered depend on whether the id is positive, whether it is the current user and whether the
 * player is already a friend. The current source in extraItems can append its own commands. Adding
 * a friend, sending a private message and locating a player do nothing unless
 * Connection.isOnline().
 */
package app.config;

import java.util.Vector;

public final class PlayerMenuBuilder implements MenuProvider {
    PlayerSource extraItems;
    EventListener2 detailHandler;
    /**
     * Optional command listed first for other players; PlayerListScreen treats choosing it as the
     * screen's result.
     */
    String customItem;
    /**
     * Closed with 0 after a private chat is opened.
     */
    Dismissable sink;

    @Override
    public final int getItemCount(Object e) {
        return 1;
    }

    @Override
    public final Vector buildMenu(int index, Object target) {
        PlayerRef entry = (PlayerRef)target;
        Vector cmds = new Vector();
        long ownerId = entry.id;

        // Ids of zero or below yield no items at all.
        if(ownerId > 0L) {
            boolean self = ownerId == CurrentUser.getId();

            if(!self) {
                if(this.customItem != null) {
                    cmds.addElement(this.customItem);
                }

                cmds.addElement("_detailed");
                cmds.addElement("_sendprivatemsg");
                if(!Contacts.isFriend(ownerId)) {
                    cmds.addElement("_addtofriends");
                }

                cmds.addElement("_whereisplaying");
                cmds.addElement("_tofromignore");
            } else {
                cmds.addElement("_detailed");
            }

            if(this.extraItems != null) {
                this.extraItems.addMenuItems(cmds, entry);
            }
        }

        return PopupMenu.toItems(cmds);
    }

    @Override
    public final void handleAction(MenuItem item, Object target) {
        String command = item.command;
        PlayerRef entry = (PlayerRef)target;

        if(command.equals("_detailed")) {
            PlayerInfoScreen win = (PlayerInfoScreen)WindowManager2.getWindowFactory().createPlayerWindow(entry.name, entry.id, true);
            // The detail window is registered with detailHandler as its listener.
            WindowManager2.registerWindow(win, this.detailHandler);
            WindowManager2.showWindow(win, true, WindowManager2.defaultAnimation, true);
        } else if(command.equals("_addtofriends")) {
            if(Connection.isOnline()) {
                Contacts.addFriend(entry.id, entry.name);
            }
        } else if(command.equals("_sendprivatemsg")) {
            if(Connection.isOnline()) {
                PrivateChat.open(Contacts.getContact(entry.id), entry.name);
                if(this.sink != null) {
                    this.sink.close(0);
                }
            }
        } else if(command.equals("_whereisplaying")) {
            if(Connection.isOnline()) {
                Network.findPlayer(entry.id);
            }
        } else if(command.equals("_giftjmto")) {
            ClientApp.sendGift(true, entry.name, null);
        } else if(command.equals("_tofromignore")) {
            // Ignore toggling runs without the online check that the other contact actions use.
            Contacts.toggleIgnore(entry.id, entry.name);
        }

    }
}
