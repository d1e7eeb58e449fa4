package app.config;

/**
 * A game module: the window factory of one game, whose menus hold MenuItems, and the hooks its
 * tables and lobby call. StakeGameModule is the one the game runs. Home menu commands it runs:
 * 533 the cash-table lobby, 504 a quick game, 534 a new table; window 8 is the lobby's filter
 * menu; 220 the line to say at the table in front (its chat bar or key 0), 4095 the main menu over a
 * table.
 */
public abstract class ScreenManager extends ClientApp {

    /** The lobby filter menu the server last sent. */
    public static MenuData menuData;

    protected final Command2 createMenuItem(String title, String description, int command) {
        return new MenuItem(title, description, command);
    }

    public abstract boolean isTopLevel();

    public abstract String getId();

    public abstract boolean isEnabled();

    /** A table's rules in words. */
    public abstract String buildDescription(TableInfo tableInfo);

    public abstract Table2 createGame(int instruction, TableInfo tableInfo, SaveRecord extra);

    /** Opens the table the server has opened for the user, with its screen. */
    public abstract Table2 startGame(TableInfo tableInfo, SaveRecord saveRecord);

    public abstract void openGameLobby();

    public abstract String getTitleKey();

    public abstract String[] getTags();

    /** The lobby's filter menu: the one the server sent last, if any. */
    public MenuData buildSettings() {
        return menuData;
    }

    public void onShow() {
    }

    /** Back to the lobby: the current table's screen closes, which leaves the table. */
    public void showLobby() {
        CommandEvent table = ErrorHandler.getCurrentWindow();
        if (table != null) {
            table.close(0);
        }
        openGameLobby();
    }

    public CommandEvent createWindow(int windowId) {
        switch (windowId) {
            case 8:
                return new AdaptiveMenu(buildSettings());
            case 534:
                return createTableDialog();
            case 220:
                return createChatInput();
            case 4095:
                // The main menu over a table: the home menu's entries.
                return new MenuWindow(this, createMenu(0), 0, false);
            default:
                return super.createWindow(windowId);
        }
    }

    public void executeCommand(int command) {
        if (command == 533) {
            openGameLobby();
        } else if (command == 504) {
            Network.requestQuickGame();
        } else {
            super.executeCommand(command);
        }
    }

    /** Asks how many play at the new table; the server then opens it. */
    private CommandEvent createTableDialog() {
        DialogWindow dialog = new DialogWindow();
        String[] labels = {"_2players", "_3players", "_4players"};
        ActionButton[] buttons = new ActionButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            buttons[i] = new ActionButton(labels[i]);
            buttons[i].setCommand(i + 2);
            styleButton(buttons[i]);
        }
        ClientApp.setSoftKeys(-11);
        dialog.title = "_createtable";
        dialog.init("_playerscount", buttons, ColorConstants.DIALOG_COLOR, -11);
        dialog.listener = new EventListener2() {
            public void handleEvent(int code, Command2 source, Command2 window) {
                int places = ((CommandEvent) window).result;
                if (code == 2 && places >= 2) {
                    Network.createTable(CurrentUser.getUserName(), places, 100);
                }
            }
        };
        return dialog;
    }

    /** A line to say at the table in front; OK sends it, when one was written, to all there. */
    private CommandEvent createChatInput() {
        final TextInputScreen input = new TextInputScreen("", "");
        input.listener = new EventListener2() {
            public void handleEvent(int code, Command2 source, Command2 window) {
                Table2 table = ErrorHandler.getCurrentTable();
                if (code == 2 && input.result == 1 && input.isTextChanged() && table != null) {
                    Network.sendChatMessage(table.tableInfo.id, input.textField.getText().trim());
                }
            }
        };
        return input;
    }

    /** Leaving the current table: a seated player is asked first; the lobby comes back. */
    static void leaveTable() {
        Table2 table = ErrorHandler.getCurrentTable();
        if (table == null) {
            return;
        }
        LeaveTableDialogListener listener = new LeaveTableDialogListener(false, table.isSeated() ? table : null);
        if (table.isSeated()) {
            WindowManager2.showOptionDialog(null, "_leavetableconf", new String[] {"_yes", "_no"}, new int[] {1, 0},
                    listener, -1, -1, -12, ColorConstants.DIALOG_COLOR);
        } else {
            WindowManager2.getWindowFactory().showLobby();
        }
    }

    /** The look of a table's and the game's buttons. */
    static void styleButton(ActionButton button) {
        button.setStyle(1);
    }

    static int getScreenWidth() {
        return RepaintManager.getScreenWidth();
    }

    /** The tournament a search found: the tournament list offers it. */
    final void setTournamentId(long id) {
        TournamentsScreen list = (TournamentsScreen) WindowManager2.getWindowById(511);
        if (list != null) {
            list.showTournament(id);
        }
    }
}
