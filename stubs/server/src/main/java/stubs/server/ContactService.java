/*
 * Stand-in for the game's server: the contacts service (20).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friends and ignored players per user, the players online, where a player sits and private
 * messages, kept for a user who is away until the user asks for them. 1 a list {1 query: 1
 * friends, 2 online} → 2 {1 query, 2 player (repeated)}, a player being {1 id, 2 name, 3 online,
 * 4 friend, 5 ignored}; 3 add a friend {1 id} → 4 the player; 5 ignore or stop {1 id} → 6 {1 id,
 * 2 ignored}; 7 find {1 id} → 8 {1 id, 2 name, 3 table name}; 9 message {1 to, 2 text} → push 14
 * {1 from, 2 name, 3 text} to the receiver, unless the receiver ignores the sender; 11 the messages
 * kept → one push 14 each.
 */
final class ContactService implements Service {

    private final GameServer server;
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<Long, Set<Long>> ignored = new HashMap<>();
    private final Map<Long, List<MessageWriter>> waiting = new HashMap<>();

    ContactService(GameServer server) {
        this.server = server;
    }

    @Override
    public synchronized void handle(Client client, int type, MessageReader body) throws IOException {
        Store.Account me = client.account;
        if (me == null) {
            return;
        }
        long id = 0;
        String text = "";
        while (body.next()) {
            if (body.field == 1) {
                id = body.getLong();
            } else {
                text = body.getString();
            }
        }
        Store.Account other = server.store.account(id);
        if (type == 1) {
            MessageWriter answer = MessageWriter.create().putInt(1, (int) id);
            List<Long> ids = new ArrayList<>(id == 1 ? set(friends, me.id()) : List.of());
            if (id == 2) {
                for (Client c : server.online()) {
                    if (c.account.id() != me.id()) {
                        ids.add(c.account.id());
                    }
                }
            }
            for (long player : ids) {
                answer.writeMessage(2, player(me, server.store.account(player)).toByteArray());
            }
            client.send(20, 2, answer);
        } else if (type == 3 && other != null && other != me) {
            set(friends, me.id()).add(id);
            client.send(20, 4, player(me, other));
        } else if (type == 5 && other != null) {
            Set<Long> mine = set(ignored, me.id());
            boolean ignore = !mine.remove(id);
            if (ignore) {
                mine.add(id);
            }
            client.send(20, 6, MessageWriter.create().putLong(1, id).putInt(2, ignore ? 1 : 0));
        } else if (type == 7 && other != null) {
            MessageWriter answer = MessageWriter.create().putLong(1, id).writeString(2, other.name());
            String table = server.tables != null ? server.tables.tableOf(id) : null;
            if (table != null && server.online(id) != null) {
                answer.writeString(3, table);
            }
            client.send(20, 8, answer);
        } else if (type == 9 && other != null && !set(ignored, id).contains(me.id())) {
            MessageWriter message = MessageWriter.create().putLong(1, me.id()).writeString(2, me.name()).writeString(3, text);
            Client receiver = server.online(id);
            if (receiver != null) {
                receiver.send(20, 14, message);
            } else {
                waiting.computeIfAbsent(id, k -> new ArrayList<>()).add(message);
            }
        } else if (type == 11) {
            List<MessageWriter> kept = waiting.remove(me.id());
            if (kept != null) {
                for (MessageWriter message : kept) {
                    client.send(20, 14, message);
                }
            }
        }
    }

    private static Set<Long> set(Map<Long, Set<Long>> sets, long userId) {
        return sets.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** A player as me sees them. */
    private MessageWriter player(Store.Account me, Store.Account player) {
        return MessageWriter.create().putLong(1, player.id()).writeString(2, player.name())
                .putInt(3, server.online(player.id()) != null ? 1 : 0)
                .putInt(4, set(friends, me.id()).contains(player.id()) ? 1 : 0)
                .putInt(5, set(ignored, me.id()).contains(player.id()) ? 1 : 0);
    }

    /** True when player is among user's friends. */
    synchronized boolean befriends(long user, long player) {
        return set(friends, user).contains(player);
    }

    /** True when user ignores player. */
    synchronized boolean ignores(long user, long player) {
        return set(ignored, user).contains(player);
    }
}
