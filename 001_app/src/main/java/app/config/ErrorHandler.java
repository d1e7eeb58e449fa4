package app.config;

import java.util.Vector;

/** The game's table sessions and the ways back out of them. */
final class ErrorHandler {

    /** The lobby's kind of game: "chips" or "jm" (cash), "rating", "ordinary" or "command". */
    static String gameType = "chips";
    static final Vector cancelledTables = new Vector();
    private static final Vector tables = new Vector();
    private static Table2 current;
    /** The tournament list's toolbars: 0 its levels. */
    static TabList[] toolbars;

    /** Back from whatever holds the screen. */
    static void backPressed() {
        ClientApp.onBackPressed();
    }

    /** Closes every window but the home window, which comes back on top. */
    static void closeAll() {
        WindowManager2.closeAllWindows();
    }

    /** A new start: no tables are open. */
    static void init() {
        tables.removeAllElements();
        current = null;
    }

    static boolean isRealMoney() {
        return "chips".equals(gameType) || "jm".equals(gameType);
    }

    /** The game module's table for info, kept as the current table. */
    static Table2 createTable(TableInfo info, SaveRecord record) {
        current = ((ScreenManager) WindowManager2.getWindowFactory()).createGame(0, info, record);
        tables.addElement(current);
        return current;
    }

    /** Shows the table when it is open, else asks the server to open it. */
    static void openTable(TableInfo info, boolean show) {
        if (info == null) {
            return;
        }
        Table2 table = findTable(info.id.longValue());
        if (table != null) {
            current = table;
            WindowManager2.showWindow(table.view, true, WindowManager2.defaultAnimation, show);
        } else {
            Network.openTable(info.id);
        }
    }

    static Table2 getCurrentTable() {
        return current;
    }

    static Vector getTables() {
        return tables;
    }

    static void selectTable(int index) {
        current = (Table2) tables.elementAt(index);
    }

    static CommandEvent getCurrentWindow() {
        return current != null ? current.view : null;
    }

    /** The table screen's window id: the table's id plus 4096. */
    static int getCanvasWindowId() {
        return current != null ? current.tableId + 4096 : -1;
    }

    static Table2 getTableFor(GameWindow window) {
        for (int i = 0; i < tables.size(); i++) {
            Table2 table = (Table2) tables.elementAt(i);
            if (table.view == window) {
                return table;
            }
        }
        return null;
    }

    static Table2 findTable(long id) {
        for (int i = 0; i < tables.size(); i++) {
            Table2 table = (Table2) tables.elementAt(i);
            if (table.tableId == id) {
                return table;
            }
        }
        return null;
    }

    /** The table's window closed: the table is no longer open. */
    static void releaseTable(Table2 table) {
        tables.removeElement(table);
        if (current == table) {
            current = tables.isEmpty() ? null : (Table2) tables.lastElement();
        }
    }

    /** A table's update failed. */
    static void handle(Long tableId) {
        Table2.logGameWarning("table " + tableId + " failed");
    }

    /** Dialogs that wait to be shown one at a time (invitations), each an Action that shows it. */
    private static final Vector queuedDialogs = new Vector();
    private static boolean dialogShown;

    /** Shows the dialog now when none of the queue is showing, else after the ones before it. */
    static synchronized void queueDialog(Action show) {
        queuedDialogs.addElement(show);
        if (!dialogShown) {
            showNext();
        }
    }

    /** The queued dialog shown was answered: the next one shows. */
    static synchronized void showNext() {
        dialogShown = !queuedDialogs.isEmpty();
        if (dialogShown) {
            Action show = (Action) queuedDialogs.elementAt(0);
            queuedDialogs.removeElementAt(0);
            show.execute();
        }
    }
}
