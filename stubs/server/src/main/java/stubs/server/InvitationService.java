/*
 * Stand-in for the game's server: the invitation service (21).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Invitations to a table, kept until answered. 1 invite {1 player, 2 table} → 2 {1 code: 1 sent,
 * 2 the player is away or ignores the inviter}, and the push 12 {1 invitation, 2 from, 3 table
 * name, 4 the inviter is the player's friend} to the player; 3 answer {1 invitation, 2 declined, 3
 * reason key, 4 join} → the push 14 {1 name, 2 declined, 3 reason key} to the inviter, and an
 * accepted invitation with join seats the player at the table; 5 the invitation text for a friend
 * → 6 {1 text}, from inviteText in the settings file ({0} the user's name).
 */
final class InvitationService implements Service {

    record Invitation(long from, long to, long table) {
    }

    private final GameServer server;
    private final ContactService contacts;
    private final Path settings;
    private final Map<Integer, Invitation> invitations = new HashMap<>();
    private int lastId;

    InvitationService(GameServer server, ContactService contacts, Path settings) {
        this.server = server;
        this.contacts = contacts;
        this.settings = settings;
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        Store.Account me = client.account;
        if (me == null) {
            return;
        }
        long[] fields = new long[5];
        String reason = null;
        while (body.next()) {
            if (body.field == 3 && type == 3) {
                reason = body.getString();
            } else if (body.field < fields.length) {
                fields[body.field] = body.getLong();
            }
        }
        if (type == 1) {
            Client player = server.online(fields[1]);
            boolean sent = player != null && !contacts.ignores(fields[1], me.id());
            if (sent) {
                int id;
                synchronized (this) {
                    id = ++lastId;
                    invitations.put(id, new Invitation(me.id(), fields[1], fields[2]));
                }
                String table = server.tables != null ? server.tables.tableName(fields[2]) : null;
                player.send(21, 12, MessageWriter.create().putInt(1, id).writeString(2, me.name())
                        .writeString(3, table != null ? table : "#" + fields[2])
                        .putInt(4, contacts.befriends(fields[1], me.id()) ? 1 : 0));
            }
            client.send(21, 2, MessageWriter.create().putInt(1, sent ? 1 : 2));
        } else if (type == 3) {
            Invitation invitation;
            synchronized (this) {
                invitation = invitations.get((int) fields[1]);
                if (invitation == null || invitation.to() != me.id()) {
                    return;
                }
                invitations.remove((int) fields[1]);
            }
            Client inviter = server.online(invitation.from());
            if (inviter != null) {
                MessageWriter answer = MessageWriter.create().writeString(1, me.name()).putInt(2, (int) fields[2]);
                inviter.send(21, 14, reason != null ? answer.writeString(3, reason) : answer);
            }
            if (fields[2] == 0 && fields[4] != 0 && server.tables != null) {
                server.tables.seat(client, invitation.table());
            }
        } else if (type == 5) {
            Properties properties = new Properties();
            if (Files.exists(settings)) {
                try (Reader reader = Files.newBufferedReader(settings)) {
                    properties.load(reader);
                }
            }
            String text = MessageFormat.format(properties.getProperty("inviteText", "{0}"), me.name());
            client.send(21, 6, MessageWriter.create().writeString(1, text));
        }
    }
}
