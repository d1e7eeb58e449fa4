package app.config;

/**
 * The invitation service (21). Requests: 1 invite a player to a table {1 player, 2 table}; 3 the
 * answer to an invitation {1 invitation, 2 declined, 3 reason key, 4 join}; 5 the invitation text
 * for a friend not yet in the game {}. Answers: 2 {1 code: 1 sent, 2 the player is offline or
 * ignores the user}; 6 {1 text}; pushes 12, an invitation {1 invitation, 2 from, 3 table name, 4
 * from a friend}, declined at once when the settings allow no invitation from friends, and 14,
 * the answer to one of the user's {1 player's name, 2 declined, 3 reason key}.
 */
public final class InvitationService extends ServiceManager {

    private static InvitationService instance;
    private static InvitationListener textListener;

    private InvitationService() {
        super(21, true);
    }

    public static InvitationService getInstance() {
        if (instance == null) {
            instance = new InvitationService();
        }
        return instance;
    }

    protected Protocol createProtocol() {
        return new Protocol(ConnectionManager.getConnection()) {
            protected void onMessage(int type, MessageReader body) {
                receive(type, body);
            }
        };
    }

    static void invite(long playerId, long tableId) {
        send(1, MessageWriter.create().putLong(1, playerId).putLong(2, tableId));
    }

    static void respond(Integer invitation, Boolean declined, String reason, boolean join) {
        MessageWriter body = MessageWriter.create().putInt(1, invitation.intValue()).putInt(2, declined.booleanValue() ? 1 : 0);
        if (reason != null) {
            body.writeString(3, reason);
        }
        send(3, body.putInt(4, join ? 1 : 0));
    }

    /** Asks for the invitation text; it comes to listener.onInviteSent. */
    static void requestInviteText(InvitationListener listener) {
        textListener = listener;
        if (getInstance().register(InvitationListener.class, listener, false)) {
            send(5, MessageWriter.create());
        }
    }

    /** Asks again for the text that was refused, once the service is up. */
    public static void restart() {
        if (textListener != null && getInstance().getListener(InvitationListener.class) == null
                && getInstance().register(InvitationListener.class, textListener, true)) {
            send(5, MessageWriter.create());
        }
    }

    private static void send(int type, MessageWriter body) {
        getInstance().protocol.send(type, body.toByteArray());
    }

    private void receive(int type, MessageReader body) {
        int number = 0;
        String name = null;
        String text = null;
        boolean declined = false;
        boolean friend = false;
        while (body.next()) {
            if (body.field == 1 && (type == 2 || type == 12)) {
                number = body.getInt();
            } else if (body.field == 1) {
                name = body.getString();
            } else if (body.field == 2 && type == 12) {
                name = body.getString();
            } else if (body.field == 2) {
                declined = body.getBoolean();
            } else if (body.field == 4) {
                friend = body.getBoolean();
            } else {
                text = body.getString();
            }
        }
        if (type == 2 && number != 1) {
            Notifier.showNotice("_invnotsent");
        } else if (type == 6) {
            InvitationListener listener = (InvitationListener) takeListener(InvitationListener.class);
            if (listener != null) {
                listener.onInviteSent(name);
            }
        } else if (type == 12 && friend && !GameConfig.isInviteFromFriendsAllowed()) {
            // Declined by the settings, with the dialog's first reason.
            Network.sendInvitationResponse(new Integer(number), Boolean.TRUE, "_invdeclinebusy", false);
        } else if (type == 12) {
            showInvitation(number, name, text);
        } else if (type == 14) {
            Notifier.showNotice(Calc.format(declined ? "_invdeclined" : "_invaccepted",
                    new String[] {name, text != null ? text : ""}, true));
        }
    }

    /** An invitation came: its dialog shows after those before it are answered. */
    private static void showInvitation(final int invitation, final String from, final String table) {
        ErrorHandler.queueDialog(new Action() {
            public void execute() {
                synchronized (SettingsStore.getLock()) {
                    WindowManager2.showOptionDialog("_invitation", Calc.format("_invitationtext", new String[] {from, table}, true),
                            new String[] {"_accept", "_invdeclinebusy", "_invdeclinealreadyplaying", "_invdeclinegottago", "_invdeclinemaybelater"},
                            new int[] {1, 3, 4, 5, 6}, new InvitationResponseListener(new Integer(invitation)), -1, -1, -12, ColorConstants.DIALOG_COLOR);
                }
            }
        });
    }
}
