/*
 * Game module for the stake game. It builds table descriptions, creates and shows a game table
 * with its views, maps window ids to screens, and fills the main and chip menus. The constructor
 * does a cleanup that runs only once: unless the settings store has oldTableFiltersDeleted set, it
 * deletes the record store named by GameConfig.gameFilterKey and then sets the flag. startGame
 * relies on ErrorHandler.createTable for the table, whose id selects the canvas window.
 * createWindow reads ErrorHandler's current table for the screens that belong to a table.
 */
package app.config;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import app.config.ListWindow.LobbyScreen;

public final class StakeGameModule extends ScreenManager implements EventListener2 {
    public StakeGameModule() {
        ErrorHandler.init();
        Preferences settings = SettingsStore.open(SettingsStore.STORE_NAME, "1.0.0");
        boolean oldFiltersDeleted = settings.getBoolean("oldTableFiltersDeleted", false);
        Log2.getLogger().info(new StringBuffer("checking oldFiltersDeleted: ").append(oldFiltersDeleted).toString());
        // A failed delete is logged and ignored. The flag is set anyway, so the delete is tried
        // only once.
        if (!oldFiltersDeleted) {
            try {
                Log2.getLogger().info(new StringBuffer("deleting rms: ").append(GameConfig.gameFilterKey).toString());
                RecordStore.deleteRecordStore(GameConfig.gameFilterKey);
            } catch (Exception e) {
                Log2.getLogger().info(new StringBuffer("error deleting rms: ").append(e.toString()).toString());
                e.printStackTrace();
            }
            settings.setBoolean("oldTableFiltersDeleted", true);
        }
        // The settings are saved on every start, whether or not the flag changed.
        settings.save();
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public final String getId() {
        return "stake";
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Builds text such as " _inthousand _at 2-4 _players.\n _bet: 100 <currency>.\n\n". The keys
     * stay unresolved here.
     */
    @Override
    public final String buildDescription(TableInfo tableInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append(" _inthousand ");
        Integer minPlayers = Scores.getIntParam(tableInfo.player, "minplayers");
        Integer maxPlayers = Scores.getIntParam(tableInfo.player, "maxplayers");
        // The player part appears only when both params exist. Equal values print one number, for
        // example "_at 3 _players".
        if (minPlayers != null && maxPlayers != null) {
            sb.append("_at ");
            int min = minPlayers;
            int max = maxPlayers;
            sb.append(min);
            if (min != max) {
                sb.append('-');
                sb.append(max);
            }
            sb.append(" _players");
        }
        // The bet line appears only when the table has a stake.
        Integer bet = Scores.getStake(tableInfo.player);
        if (bet != null) {
            sb.append(new StringBuffer(".\n _bet: ").append(bet.intValue()).append(" ").append(Table2.currencyLabel(tableInfo.player)).toString());
        }
        sb.append(".\n\n");
        return sb.toString();
    }

    @Override
    public final Table2 createGame(int instruction, TableInfo tableInfo, SaveRecord extra) {
        // Every table created here is a ThousandGameLogic built from 2, the table info and the
        // save record.
        return new ThousandGameLogic(2, tableInfo, extra);
    }

    @Override
    public final Table2 startGame(TableInfo tableInfo, SaveRecord saveRecord) {
        ThousandGameLogic game = (ThousandGameLogic) ErrorHandler.createTable(tableInfo, saveRecord);
        // The canvas window id is the table id plus 4096; for example, table 7 uses window 4103,
        // so each table has its own canvas.
        int windowId = game.tableId + 4096;
        TableScreen gameCanvas = (TableScreen) WindowManager2.getWindowById(windowId);
        // A new canvas is opened under that id; an existing one is reused and set as the new
        // game's view.
        if (gameCanvas == null) {
            gameCanvas = (TableScreen) WindowManager2.openWindow(windowId, windowId);
        } else {
            game.view = gameCanvas;
        }
        Table2.logGame(new StringBuffer("gameCanvas = ").append(gameCanvas).toString());
        // While the network is suspended, the canvas is prepared but not shown.
        if (!Network.isSuspended()) {
            WindowManager2.showWindow(gameCanvas, true, 16, false);
        }

        // The canvas gets the game and new seat, table and hand helpers on every call, including
        // when it is reused.
        gameCanvas.game = game;
        gameCanvas.seatLayout = new ItemListRenderer(game);
        gameCanvas.cardTable = new TableLayout(game);
        gameCanvas.hand = new ExchangeSelector(game);
        return game;
    }

    @Override
    public final CommandEvent createWindow(int windowId) {
        ThousandGameLogic table = (ThousandGameLogic) ErrorHandler.getCurrentTable();
        CommandEvent dialog;
        // The game canvas id comes from ErrorHandler and is checked before the fixed ids; unknown
        // ids fall back to the base class.
        if (windowId == ErrorHandler.getCanvasWindowId()) {
            Table2.logGame("creating gameCanvas window...");
            dialog = new TableScreen(table);
        } else {
            switch (windowId) {
                case 361:
                    dialog = new TableFilterWindow();
                    break;
                case 511:
                    dialog = new TournamentsScreen();
                    break;
                case 800:
                    dialog = new GameInfoPanel(table);
                    break;
                case 4094:
                    dialog = new ActionMenu();
                    break;
                default:
                    dialog = super.createWindow(windowId);
                    break;
            }
        }
        // Every window created here, including those from the base class, gets this module as its
        // owner.
        if (dialog != null) {
            dialog.owner = this;
        }
        return dialog;
    }

    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
    }

    @Override
    protected final ComponentContainer createMenu(int menuId) {
        // Menus 0 and 115 are rebuilt in the container from ClientApp.getMenuContainer after it is
        // cleared; other ids go to the base class.
        ComponentContainer menu = ClientApp.getMenuContainer();
        switch (menuId) {
            case 0:
                menu.removeAllChildren();
                menu.addChild(createMenuItem("_fstgm", null, 504));
                menu.addChild(createMenuItem("_cashtables", null, 533));
                menu.addChild(createMenuItem("_createtable", null, 534));
                MenuItem friendsItem = (MenuItem) createMenuItem("_cshdsk", null, 22);
                friendsItem.setBold(false);
                friendsItem.setHighlight(AppConfig.HIGHLIGHT);
                menu.addChild(friendsItem);
                // The remove-ads entry appears only when the market is enabled and the user is not
                // ad-free.
                if (AppConfig.isMarketEnabled() && !AdManager.isAdFree()) {
                    Command2 removeAds = createMenuItem("_removeads", null, 49);
                    removeAds.setBold(false);
                    removeAds.setHighlight(AppConfig.HIGHLIGHT);
                    menu.addChild(removeAds);
                }
                menu.addChild(createMenuItem("_mygames", null, 511));
                if (AppConfig.VIP_ENABLED) {
                    menu.addChild(createMenuItem("_vipprogram", null, 48));
                }
                menu.addChild(createMenuItem("_communictn", "_communictndescr", 2));
                menu.addChild(createMenuItem("_players", "", 40));
                // The profile entry is left out on Android Market builds.
                if (!AppConfig.isAndroidMarket()) {
                    menu.addChild(createMenuItem("_prfl", null, 21));
                }
                menu.addChild(createMenuItem("_sttngs", "_sttngsdescr", 3));
                menu.addChild(createMenuItem("_hlp", "_hlpdescr", 4));
                break;
            case 115:
                menu.removeAllChildren();
                // The refill entry uses command 45 on Android Market builds and 31 elsewhere.
                if (AppConfig.isAndroidMarket()) {
                    menu.addChild(createMenuItem("_refillchips", null, 45));
                } else {
                    menu.addChild(createMenuItem("_refillchips", null, 31));
                }
                menu.addChild(createMenuItem("_buyjm", null, 24));
                menu.addChild(createMenuItem("_myoperations", null, 27));
                menu.addChild(createMenuItem("_aboutjmcaption", null, 29));
                break;
            default:
                menu = super.createMenu(menuId);
                break;
        }
        return menu;
    }

    @Override
    public final void openGameLobby() {
        // Lobby window 106 is created and registered only when it is missing, then shown on each
        // call.
        ListWindow lobby = (ListWindow) WindowManager2.getWindowById(106);
        if (lobby == null) {
            lobby = new LobbyScreen(RepaintManager.getViewWidth(), RepaintManager.getViewHeight());
            WindowManager2.registerWindow(lobby, lobby.owner);
        }
        WindowManager2.showWindow(lobby, true, WindowManager2.defaultAnimation, true);
    }

    @Override
    public final MenuData buildSettings() {
        // A menuData already set on ScreenManager takes priority, and the game type "command" uses
        // the base settings.
        if (ScreenManager.menuData != null) {
            return ScreenManager.menuData;
        }
        if (ErrorHandler.gameType.equals("command")) {
            return super.buildSettings();
        }
        // Otherwise three bettype labels with value 3 are built, plus the fish, regular and master
        // choices with localized texts.
        MenuData settings = new MenuData();
        settings.labels = new String[3];
        settings.values = new int[3];
        int i = 0;
        while (i < 3) {
            settings.labels[i] = "bettype";
            settings.values[i] = 3;
            i++;
        }
        settings.items.addElement("fish");
        settings.items.addElement("regular");
        settings.items.addElement("master");
        settings.subItems = new Vector();
        settings.subItems.addElement(Localizer.text("_fish"));
        settings.subItems.addElement(Localizer.text("_regular"));
        settings.subItems.addElement(Localizer.text("_master"));
        return settings;
    }

    @Override
    public final String getTitleKey() {
        return "_th";
    }

    @Override
    public final String[] getTags() {
        return new String[]{"stake"};
    }

    @Override
    public final void onShow() {
        // With the market enabled, showing the module opens the market instead of the usual
        // screen.
        if (AppConfig.isMarketEnabled()) {
            ClientApp.openMarket();
        } else {
            super.onShow();
        }
    }
}
