/*
 * Shows one or more player sources and a popup menu of actions for the focused player. With
 * several sources, each gets a tab in a TabList and switching tabs changes the current source.
 * With a single source there is no list, and its widget replaces the content directly. The current
 * source lives in menuHandler.extraItems and is set by selectItem; getPlayerId, refreshPlayers,
 * handleAction and the visibility refresh all read it.
 */
package app.config;

import java.util.Vector;

public class PlayerListScreen extends CommandEvent implements PlayerSourceListener, MenuProvider {
    /**
     * When true, choosing the custom item also closes the screen with 1.
     */
    boolean autoSelect = true;
    PlayerMenuBuilder menuHandler;
    private Vector items = new Vector();
    private TabList list;

    public PlayerListScreen(PlayerSource item, String title) {
        this.initMenu();
        // list is still null at this point, so addItem records the source without a tab, and later
        // updates replace the whole content.
        this.addItem(item);
        this.showScreen((Command2)null, title);
        this.selectItem(item);
    }

    public PlayerListScreen(PlayerSource[] array, String title) {
        this.initMenu();
        this.setItems(array, title);
    }

    private void setItems(PlayerSource[] array, String title) {
        this.list = new TabList(16, true);

        for(int index = 0; index < array.length; ++index) {
            this.addItem(array[index]);
        }

        this.list.listener = this;
        this.showScreen(this.list, title);
        // The first source in the array becomes the current one.
        if(array.length > 0) {
            this.selectItem(array[0]);
        }

    }

    private void addItem(PlayerSource item) {
        this.items.addElement(item);
        item.owner = this;
        // Child sources are added recursively into items, so refreshAll resets them too.
        if(item.hasChild) {
            this.addItem(item.child);
        }

        if(this.hasList()) {
            TextWidget text = new TextWidget(item.title, FontFactory.getFont(ChipIds.LIST_TITLE), true);
            this.list.addTab(new ComponentContainer(), text);
        }

    }

    private void showScreen(Command2 list, String title) {
        int cmd = this.resolveCode();

        setSoftKeys(7);
        ClientApp.setSoftKeys(cmd);
        this.setContent(list, title, getSoftKeys(), cmd, false);
    }

    private void selectItem(PlayerSource item) {
        synchronized(SettingsStore.getLock()) {
            this.menuHandler.extraItems = item;
        }
    }

    public static PlayerListScreen createGameList() {
        PlayerSource friends;
        OnlinePlayersSource allOnline = new OnlinePlayersSource();

        allOnline.title = "_allonlineplayers";
        allOnline.query = OnlineRequest.ID;
        allOnline.load();
        allOnline.paged = true;
        friends = new FriendsSource();
        friends.title = "_friends";
        friends.query = FriendsSource.ID;
        friends.load();
        PlayerSource manual = new ManualInviteSource();
        manual.title = "_manualinvitecaption";
        manual.query = InviteRequest.ID;
        // Friends comes first in the array, so it is the source selected at start; the
        // manual-invite source is not loaded here.
        return new PlayerListScreen(new PlayerSource[]{friends, allOnline, manual}, "_plrsinthegame");
    }

    public static PlayerListScreen forTable(Table2 t) {
        PlayerSource item = new TablePlayersSource(t);

        item.title = "_players";
        return new PlayerListScreen(item, (String)null);
    }

    private boolean hasList() {
        return this.list != null;
    }

    private void initMenu() {
        this.menuHandler = new PlayerMenuBuilder();
        this.menuHandler.detailHandler = this;
        this.menuHandler.sink = this;
    }

    @Override
    protected void onCommand(int cmd) {
        this.refreshPlayers();
    }

    private void refreshPlayers() {
        // Pairs the focused row's player id with the name the current source reports for that row.
        PlayerRef entry = new PlayerRef(this.getPlayerId(), this.menuHandler.extraItems.getName(selection.item));
        PopupMenu menu = new PopupMenu(-55, this, entry);

        // The popup with id -55 is registered and shown only when it has items; PlayerMenuBuilder
        // adds none for ids of zero or below.
        if(menu.size() > 0) {
            WindowManager2.registerWindow(menu, this);
            WindowManager2.showWindowWithId(-55, false, 16, true);
        }

    }

    protected int resolveCode() {
        // Starts at -18 and becomes -14 once any source is a GameInviteSource; later sources
        // cannot change it back.
        int id = -18;

        for(int index = 0; index < this.items.size(); ++index) {
            Object item = this.items.elementAt(index);
            if(item instanceof GameInviteSource) {
                id = -14;
            }
        }

        return id;
    }

    @Override
    public final int getItemCount(Object e) {
        return 1;
    }

    @Override
    public final Vector buildMenu(int index, Object target) {
        return this.menuHandler.buildMenu(index, target);
    }

    @Override
    public final void handleEvent(int id, Command2 item, Command2 screen) {
        switch(id) {
            case 7:
                this.refreshPlayers();
                break;
            case 8:
                this.close(0);
                break;
            case 12:
                // Action 12 follows a tab change: the source at the list's selected index becomes
                // current and is refreshed.
                this.selectItem((PlayerSource)this.items.elementAt(this.list.selectedIndex));
                this.menuHandler.extraItems.refresh();
                break;
            default:
                // A tapped player's row (action 1) opens its popup through onCommand.
                super.handleEvent(id, item, screen);
        }

    }

    @Override
    public final void onItemChanged(Command2 newItem, PlayerSource partialItem) {
        if(this.hasList()) {
            this.list.setTab(this.items.indexOf(partialItem), newItem);
            super.layout();
        } else {
            this.replaceContent(newItem);
        }

    }

    @Override
    protected final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(visible) {
            // On becoming visible, the first tab is selected unless there are no tabs or a popup
            // of this screen is open; the current source is refreshed either way.
            if(this.hasList() && this.list.content.getCount() > 0 && SettingsStore.getPopup(this) == null) {
                this.list.select(0);
            }

            this.menuHandler.extraItems.refresh();
        }

    }

    public final long getPlayerId() {
        PlayerSource item = this.menuHandler.extraItems;
        Command2 focused = selection.item;

        // Matches the focused widget by identity against the current source's entries; if nothing
        // matches, AppConfig.NO_VALUE is returned.
        for(int index = 0; index < item.entries.size(); ++index) {
            PlayerEntry entry = (PlayerEntry)item.entries.get(index);
            if(entry.widget == focused) {
                return entry.playerId;
            }
        }

        return AppConfig.NO_VALUE;
    }

    @Override
    public final void handleAction(MenuItem item, Object target) {
        String command = item.command;
        String str = target.toString();
        if(target instanceof PlayerRef) {
            // A PlayerRef reaches the source as its decimal id, so id 42 gives "42"; any other
            // target uses toString().
            str = new StringBuffer().append(((PlayerRef)target).id).toString();
        }

        // The source gets the action first; only when it returns false does the custom item or
        // PlayerMenuBuilder handle it.
        if(!this.menuHandler.extraItems.onMenuAction(item, str)) {
            if(command.equals(this.menuHandler.customItem)) {
                this.setResult(-1);
                if(this.autoSelect) {
                    this.close(1);
                }
            } else {
                this.menuHandler.handleAction(item, target);
            }
        }

    }

    @Override
    protected final void refreshAll() {
        for(int index = 0; index < this.items.size(); ++index) {
            PlayerSource item = (PlayerSource)this.items.elementAt(index);
            item.reset();
        }

    }
}
