package app.config;

/**
 * The table service (8): the lobby's lists, filters and table infos, and the tables the user
 * opens, whose events it hands to the table (Table2.addMessage) to play in turn.
 */
final class TableManager extends ServiceManager implements TableEventListener {

    private static TableManager instance;

    private TableManager() {
        super(8, true);
    }

    static TableManager getInstance() {
        if (instance == null) {
            instance = new TableManager();
        }
        return instance;
    }

    protected Protocol createProtocol() {
        return new TableProtocol(ConnectionManager.getConnection(), this);
    }

    /** Sends a request that no listener waits for. */
    static void send(int type, MessageWriter body) {
        getInstance().protocol.send(type, body.toByteArray());
    }

    /** Sends a request whose answer goes to listener, if the service admits it. */
    static void request(int type, MessageWriter body, Class listenerClass, ServiceListener listener) {
        if (getInstance().register(listenerClass, listener, false)) {
            send(type, body);
        }
    }

    /** The tables listed, or changed since: the listener keeps listening. */
    void onTables(TableKey key, TableInfo[] tables) {
        TableInfoListener listener = (TableInfoListener) getListener(TableInfoListener.class);
        if (listener != null) {
            listener.onTableInfo(key, tables, null);
        }
    }

    void onTableInfo(TableKey key, TableInfo info) {
        TableInfoUpdateListener listener = (TableInfoUpdateListener) takeListener(TableInfoUpdateListener.class);
        if (listener != null) {
            listener.onTableInfoUpdated(key, info);
        }
    }

    void onFilters(TableFilter[] filters) {
        LobbyListListener listener = (LobbyListListener) takeListener(LobbyListListener.class);
        if (listener != null) {
            listener.onLobbyList(filters);
        }
    }

    /**
     * The user is at the table now (opened, created or found by a quick game): it is shown, and
     * the user may pick a place.
     */
    void onTableOpened(TableInfo info) {
        takeListener(TableEventListener.class);
        synchronized (RepaintManager.getLock()) {
            if (ErrorHandler.findTable(info.id.longValue()) == null) {
                ((ScreenManager) WindowManager2.getWindowFactory()).startGame(info, null).initUserStatus2();
            }
        }
    }

    void onTableEvent(long tableId, TableEvent event) {
        Table2 table = ErrorHandler.findTable(tableId);
        if (table != null) {
            table.addMessage(event);
        }
    }

    /** A line said at the table goes to its chat. */
    void onChatMessage(long tableId, String player, String text) {
        Table2 table = ErrorHandler.findTable(tableId);
        if (table != null) {
            ChatManager.getChatFor(table).log.append(player + ": " + text);
        }
    }

    public void onRequestAccepted(Class listenerClass) {
    }

    public void onRequestRejected(Class listenerClass, boolean lost) {
        Table2.logGameWarning("table request refused: " + listenerClass);
    }
}
