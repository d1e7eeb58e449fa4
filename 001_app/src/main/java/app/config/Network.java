package app.config;

/**
 * The game's requests to the server that belong to no single service, and the table service's
 * requests (TableProtocol lists them).
 */
public final class Network {

    /**
     * Starts the thread that hands the server's answers to the game. The connection opens when
     * work first waits for it in ConnectionGate.
     */
    public static void init() {
        ConnectionManager.getConnection().start();
        // The services the server sends messages to unasked.
        Contacts.getInstance();
        TableManager.getInstance();
        InvitationService.getInstance();
        Purchases.getInstance();
    }

    /** Asks where the player is playing; the answer is shown as a notice. */
    public static void findPlayer(long playerId) {
        Contacts.findPlayer(playerId);
    }

    /** Answers invitation: declined with the reason's key, or accepted, joining its table. */
    public static void sendInvitationResponse(Integer invitation, Boolean declined, String reason, boolean join) {
        InvitationService.respond(invitation, declined, reason, join);
    }

    /** While the game has no connection, table screens are prepared but not shown. */
    public static boolean isSuspended() {
        return !Connection.isOnline();
    }

    /** Lists the tables of a currency; the listener hears the list and its later changes. */
    public static void requestTables(String currency, TableInfoListener listener) {
        TableManager.getInstance().takeListener(TableInfoListener.class);
        TableManager.request(1, MessageWriter.create().writeString(1, currency), TableInfoListener.class, listener);
    }

    public static void requestTableInfo(Long table, TableInfoUpdateListener listener) {
        TableManager.request(3, MessageWriter.create().putLong(1, table.longValue()), TableInfoUpdateListener.class, listener);
    }

    public static void requestFilters(LobbyListListener listener) {
        TableManager.request(5, MessageWriter.create(), LobbyListListener.class, listener);
    }

    public static void createTable(String name, int places, int stake) {
        TableManager.request(7, MessageWriter.create().writeString(1, name).putInt(2, places).putInt(3, stake),
                TableEventListener.class, TableManager.getInstance());
    }

    public static void requestQuickGame() {
        TableManager.request(9, MessageWriter.create(), TableEventListener.class, TableManager.getInstance());
    }

    public static void openTable(Long table) {
        TableManager.request(11, MessageWriter.create().putLong(1, table.longValue()), TableEventListener.class,
                TableManager.getInstance());
    }

    public static void sendBuyIn(Long table, Integer place, Long minBuyIn) {
        MessageWriter w = MessageWriter.create().putLong(1, table.longValue()).putInt(2, place.intValue());
        if (minBuyIn != null) {
            w.putLong(3, minBuyIn.longValue());
        }
        TableManager.send(13, w);
    }

    public static void sendLeave(Long table) {
        TableManager.send(15, MessageWriter.create().putLong(1, table.longValue()));
    }

    public static void leaveSpectator(Long table) {
        TableManager.send(17, MessageWriter.create().putLong(1, table.longValue()));
    }

    public static void sendMove(Long table, byte[] move, Long gameId) {
        TableManager.send(19, MessageWriter.create().putLong(1, table.longValue()).writeBytes(2, move)
                .putLong(3, gameId.longValue()));
    }

    public static void closeTable(Long table) {
        TableManager.send(21, MessageWriter.create().putLong(1, table.longValue()));
    }

    public static void setPlaceOption(Long table, Integer place, Boolean on) {
        TableManager.send(23, MessageWriter.create().putLong(1, table.longValue()).putInt(2, place.intValue())
                .putInt(3, on.booleanValue() ? 1 : 0));
    }

    /** New parameters for the user's table of a game kind. */
    public static void send(Integer gameKind, Player params) {
        TableManager.send(25, MessageWriter.create().putInt(1, gameKind.intValue())
                .writeMessage(2, TableProtocol.writePlayer(params)));
    }

    /** Says text at the table: the server passes it on to all who are there. */
    public static void sendChatMessage(Long table, String text) {
        TableManager.send(29, MessageWriter.create().putLong(1, table.longValue()).writeString(2, text));
    }

    public static void sendAutoMoves(Long table, boolean on) {
        TableManager.send(27, MessageWriter.create().putLong(1, table.longValue()).putInt(2, on ? 1 : 0));
    }
}
