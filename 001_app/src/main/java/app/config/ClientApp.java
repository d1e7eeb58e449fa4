package app.config;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;

/**
 * The window factory WindowManager2 asks for windows by id (0 home, 2 dialog, 4 help, 200 the
 * Communication menu 2 and 201 to 203 its players windows, 301 on the settings' on/off windows,
 * else a menu window when createMenu knows the id), and the statics windows share: soft-key sets,
 * the shared menu container, back and quit.
 */
public class ClientApp {

    /** Soft-key set ids and their left (7) and right (8) labels; null shows nothing. */
    private static final int[] SOFT_KEY_IDS = {-10, -11, -12, -13, -14, -18, -21};
    private static final String[][] SOFT_KEY_LABELS = {
        {"_yes", "_no"}, {"_ok", "_cancelbtn"}, {"_ok", "_back"}, {"_change", "_back"}, {null, "_back"}, {"_menu", "_back"},
        {null, "_exit"}};

    /** The settings of menu 3, on unless switched off, and their titles; entry i opens window 301 + i. */
    private static final String[] SETTING_KEYS = {"avatarsenabled", "avatarthmbenabled", GameConfig.chatShowStatusesKey,
        GameConfig.NOTIFY_PRIVATE_MSG_KEY, "_allowinvitefromfriends"};
    private static final String[] SETTING_TITLES = {"_stavatars", "_stthumbs", "_ststatuses", "_stnotify", "_stinvites"};

    private static final Hashtable softKeyBars = new Hashtable();
    private static ComponentContainer menuContainer;
    /** The setting the open on/off window shows, and the line that shows it. */
    private int toggled;
    private TextLabel toggleLine;

    /**
     * Picks soft-key set id for the window being built and returns its bar, or null for a set
     * without keys.
     */
    public static Screen setSoftKeys(int id) {
        Integer key = new Integer(id);
        Screen bar = (Screen) softKeyBars.get(key);
        if (bar == null) {
            for (int i = 0; i < SOFT_KEY_IDS.length; i++) {
                if (SOFT_KEY_IDS[i] == id && (SOFT_KEY_LABELS[i][0] != null || SOFT_KEY_LABELS[i][1] != null)) {
                    bar = createSoftKeyBar(SOFT_KEY_LABELS[i]);
                    softKeyBars.put(key, bar);
                }
            }
        }
        return bar;
    }

    private static Screen createSoftKeyBar(String[] labels) {
        ComponentContainer row = new ComponentContainer();
        row.horizontal = true;
        for (int i = 0; i < 2; i++) {
            TextLabel label = new TextLabel(labels[i] != null ? labels[i] : "", true, true);
            label.setWidth(-200);
            label.setPadding(Theme.BORDER * 2);
            label.keyCode = i == 0 ? Graphics.LEFT : Graphics.RIGHT;
            row.addChild(label);
        }
        row.setWidth(-200);
        Screen bar = new Screen(-200, -1);
        bar.setBackgroundColor(ColorConstants.DIALOG_COLOR);
        bar.setContent(row);
        return bar;
    }

    /** A button of the given size (-2: as its label needs). */
    public static ActionButton createButton(String label, int size) {
        return new ActionButton(size, size, label);
    }

    public static ModalWindow createModalWindow(String text, boolean closable) {
        return new ModalWindow(text, closable);
    }

    public static ComponentContainer createPanel() {
        ComponentContainer panel = new ComponentContainer();
        panel.setWidth(-200);
        panel.setPadding(Theme.BORDER * 2);
        return panel;
    }

    /** A text field added to panel. */
    public static TextBox createTextBox(ComponentContainer panel, String text, BitmapFont font, boolean editable) {
        TextBox box = new TextBox(text, font, editable);
        panel.addChild(box);
        return box;
    }

    /** The one container the menu windows share; createMenu clears and refills it. */
    public static ComponentContainer getMenuContainer() {
        if (menuContainer == null) {
            menuContainer = new ComponentContainer();
            menuContainer.setWidth(-200);
            menuContainer.setPadding(Theme.BORDER * 2);
            menuContainer.gap = Theme.BORDER;
        }
        return menuContainer;
    }

    public static void openMarket() {
        Log2.openUrl(AppConfig.getMarketUrl(), false);
    }

    /** Back from the top window; on the home window (or none) it asks whether to exit. */
    public static void onBackPressed() {
        CommandEvent top = WindowManager2.getCurrentWindow();
        if (top == null || top.getId() == 0) {
            DialogWindow dialog = WindowManager2.showOptionDialog(null, "_exitconfirm", new String[] {"_yes", "_no"},
                    new int[] {1, -1}, new ModalCloseListener(), -1, -1, -10, ColorConstants.DIALOG_COLOR);
            dialog.isModal = true;
        } else {
            Navigator.back();
        }
    }

    /** The lobby of the game module, where there is one. */
    public void showLobby() {
    }

    public static void goToLobby() {
        WindowManager2.getWindowFactory().showLobby();
    }

    /** The home menu. */
    public static void showMenu() {
        WindowManager2.showWindow(WindowManager2.getOrOpenWindow(0), true, WindowManager2.defaultAnimation, true);
    }

    public static void quit() {
        Log2.exit();
    }

    public CommandEvent createWindow(int windowId) {
        switch (windowId) {
            case 2:
                return new DialogWindow();
            case 4:
                return createTextWindow("_hlp", new String[] {"_rules", Calc.format("_version", new String[] {Log2.getVersion()}, true)});
            case 200:
                return new MenuWindow(this, createMenu(2), 2, false);
            case 201:
            case 202:
            case 203:
                return createPlayersWindow(windowId);
            case 22:
                return createWindow(115);
            case 40:
                return PlayerListScreen.createGameList();
            case 43:
            case 48:
                return createVipWindow();
            default:
                if (windowId > 300 && windowId <= 300 + SETTING_KEYS.length) {
                    return createToggleView(windowId - 301);
                }
                ComponentContainer menu = createMenu(windowId);
                return menu != null ? new MenuWindow(this, menu, windowId, windowId == 0) : null;
        }
    }

    /**
     * The entries of menu menuId in the shared container, or null when there is no such menu:
     * Communication (2), with an entry for each private conversation, and Settings (3).
     */
    protected ComponentContainer createMenu(int menuId) {
        ComponentContainer menu = getMenuContainer();
        if (menuId == 2) {
            menu.removeAllChildren();
            menu.addChild(new MenuItem("_friends", null, 201));
            menu.addChild(new MenuItem("_allonlineplayers", null, 202));
            menu.addChild(new MenuItem("_manualinvitecaption", null, 203));
            for (Enumeration chats = PrivateChat.chats.elements(); chats.hasMoreElements();) {
                PrivateChat chat = (PrivateChat) chats.nextElement();
                menu.addChild(new MenuItem(chat.title, "_privatemsgs", chat.getId()));
            }
        } else if (menuId == 3) {
            menu.removeAllChildren();
            for (int i = 0; i < SETTING_KEYS.length; i++) {
                menu.addChild(new MenuItem(settingText(i), null, 301 + i));
            }
        } else {
            return null;
        }
        return menu;
    }

    private static boolean isOn(int setting) {
        return ((Boolean) SettingsStore.getInstance().get(SETTING_KEYS[setting], Boolean.TRUE)).booleanValue();
    }

    private static String settingText(int setting) {
        return SETTING_TITLES[setting] + (isOn(setting) ? ": _on" : ": _off");
    }

    /** The on/off window of a setting: its left soft key switches it (applyToggle), its right closes it. */
    private CommandEvent createToggleView(int setting) {
        toggled = setting;
        toggleLine = new TextLabel(settingText(setting));
        toggleLine.setWidth(-200);
        ComponentContainer panel = createPanel();
        panel.addChild(toggleLine);
        BooleanToggleView view = new BooleanToggleView(this);
        setSoftKeys(-13);
        view.setContent(panel, "_sttngs", 0, -13);
        return view;
    }

    /** Switches the setting the open on/off window shows; it is kept in RMS. */
    public void applyToggle() {
        SettingsStore.getInstance().setFlag(SETTING_KEYS[toggled], !isOn(toggled));
        toggleLine.setText(settingText(toggled));
    }

    /** The friends (201), the players online (202) or the invitation of a friend (203). */
    private static CommandEvent createPlayersWindow(int windowId) {
        PlayerSource source = windowId == 201 ? new FriendsSource()
                : windowId == 202 ? (PlayerSource) new OnlinePlayersSource() : new ManualInviteSource();
        // Their queries: FriendsSource.ID, OnlineRequest.ID and InviteRequest.ID.
        source.query = windowId - 200;
        source.paged = windowId == 202;
        return new PlayerListScreen(source, windowId == 201 ? "_friends" : windowId == 202 ? "_allonlineplayers" : "_manualinvitecaption");
    }

    /** The VIP program: the user's level and points. */
    private static CommandEvent createVipWindow() {
        VipStatus status = CurrentUser.getVipStatus();
        return createTextWindow("_vipprogram", new String[] {"_vipprogramdescr", Calc.format("_viplevel",
            new String[] {String.valueOf(status != null ? status.level : 0), String.valueOf(status != null ? status.points : 0)}, true)});
    }

    /** A window of lines of text that Back closes. */
    private static CommandEvent createTextWindow(String title, String[] lines) {
        StatusWindow window = new StatusWindow(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
        ComponentContainer panel = createPanel();
        for (int i = 0; i < lines.length; i++) {
            panel.addChild(new TextLabel(lines[i]));
        }
        setSoftKeys(-14);
        window.setContent(panel, title, 0, -14);
        return window;
    }

    /** The details window of a player. */
    public CommandEvent createPlayerWindow(String name, long id, boolean withPhoto) {
        return new PlayerInfoScreen(name, id, withPhoto && AppConfig.isAvatarsEnabled());
    }

    /** Offers Jm (or chips) to buy for the player named recipient. */
    public static void sendGift(boolean jm, String recipient, String comment) {
        Purchases.requestOffers(jm ? "jm" : "chips", recipient);
    }

    /**
     * Runs a menu command: the cash desk's own, else the window of the command (window 2 is the
     * dialog WindowManager2 fills: the Communication menu 2 is window 200).
     */
    public void executeCommand(int command) {
        if (Purchases.runCommand(command)) {
            return;
        }
        CommandEvent window = WindowManager2.getOrOpenWindow(command != 2 ? command : 200);
        if (window != null) {
            WindowManager2.showWindow(window, true, WindowManager2.defaultAnimation, true);
        }
    }

    /** A menu window: entries run their command through the factory; back goes back. */
    static final class MenuWindow extends Screen {

        private final ClientApp factory;
        private final int menuId;

        MenuWindow(ClientApp factory, ComponentContainer menu, int menuId, boolean home) {
            super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
            this.factory = factory;
            this.menuId = menuId;
            setStatus(3);
            setContent(menu, home ? "_gamename" : null, 0, home ? -21 : -14);
        }

        /** The menus share one container: it takes this menu's entries again as the window shows. */
        protected void onShow() {
            factory.createMenu(menuId);
            layout();
        }

        public void handleEvent(int code, Command2 source, Command2 target) {
            if (code == 8) {
                onBackPressed();
            } else {
                super.handleEvent(code, source, target);
            }
        }

        protected void onCommand(int command) {
            factory.executeCommand(command);
        }
    }
}
