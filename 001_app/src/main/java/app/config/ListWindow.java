package app.config;

/**
 * A window listing rows above a hint line and a row of buttons. Its LobbyScreen is the cash-table
 * lobby (window 106).
 */
public class ListWindow extends Screen implements HintListener {

    final ComponentContainer box = new ComponentContainer();
    private final TextLabel hint = new TextLabel("");

    ListWindow(int width, int height) {
        super(width, height);
        box.setWidth(-200);
        box.gap = Theme.BORDER;
        hint.setWidth(-200);
        hint.setPadding(Theme.BORDER);
        if (WindowManager2.getWindowFactory() instanceof EventListener2) {
            owner = (EventListener2) WindowManager2.getWindowFactory();
        }
    }

    /** Adds the list, then the hint, then a row of buttons with their commands. */
    final void build(Command2 list, String title, String[] labels, int[] commands) {
        box.addChild(list);
        box.addChild(hint);
        ComponentContainer row = new ComponentContainer();
        row.horizontal = true;
        row.gap = Theme.BORDER;
        row.setWidth(-200);
        for (int i = 0; i < labels.length; i++) {
            ActionButton button = new ActionButton(labels[i]);
            button.setCommand(commands[i]);
            ScreenManager.styleButton(button);
            row.addChild(button);
        }
        box.addChild(row);
        setStatus(3);
        setContent(box, title, 0, -14);
    }

    public void onHintChanged(String text) {
        hint.setText(text);
    }

    /**
     * The cash-table lobby: the server's tables of the lobby's kind (ErrorHandler.gameType), kept
     * up to date as the server reports changes. A row opens its table (TableController), a
     * selected row's players show in the hint. Buttons: filter menu (window 8, from the server's
     * filters), table filter (361), quick game (504), new table (534).
     */
    public static final class LobbyScreen extends ListWindow implements TableInfoListener {

        final TableController controller;

        public LobbyScreen(int width, int height) {
            super(width, height);
            setId(106);
            controller = new TableController(null, false, false, null, null, this, true);
            controller.hintVisible = true;
            build(controller.grid, "_cashtables", new String[] {"_filter", "_tablefilter", "_fstgm", "_createtable"},
                    new int[] {8, 361, 504, 534});
            Network.requestTables(ErrorHandler.gameType, this);
        }

        protected void onCommand(int command) {
            if (command == 8) {
                Network.requestFilters(new TableRequestHandler());
            } else if (command == 361) {
                WindowManager2.showWindow(WindowManager2.getOrOpenWindow(361), true, WindowManager2.defaultAnimation, true);
            } else {
                WindowManager2.getWindowFactory().executeCommand(command);
            }
        }

        public void handleEvent(int code, Command2 source, Command2 target) {
            if (code == 8) {
                close(0);
            } else {
                super.handleEvent(code, source, target);
            }
        }

        /** The tables listed (kind 1: new or changed, 2: gone). */
        public void onTableInfo(TableKey key, TableInfo[] tables, Long time) {
            for (int i = 0; i < tables.length; i++) {
                if (key.kind == 2) {
                    TableInfo listed = controller.findTableInfo(tables[i].id.longValue());
                    if (listed != null) {
                        controller.removeTable(listed);
                    }
                } else {
                    controller.updateRow(tables[i]);
                }
            }
        }

        /** Lists again the tables that pass the filter (key, value); a null key passes all. */
        void filter(String key, Object value, boolean requireStake, boolean requireFull) {
            controller.filterKey = key;
            controller.filterValue = value;
            controller.requireStake = requireStake;
            controller.requireFull = requireFull;
            controller.setActive(false);
            controller.setActive(true);
            Network.requestTables(ErrorHandler.gameType, this);
        }

        public void onRequestAccepted(Class listenerClass) {
        }

        public void onRequestRejected(Class listenerClass, boolean lost) {
        }
    }
}
