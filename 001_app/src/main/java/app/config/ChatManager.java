package app.config;

import java.util.Enumeration;
import java.util.Hashtable;

/** Keeps one chat per open table. */
public final class ChatManager {

    private static final Hashtable chats = new Hashtable();

    /** The chat of table, made when first asked for; null without a table. */
    public static ChatModel getChatFor(Object table) {
        if (table == null) {
            return null;
        }
        synchronized (chats) {
            ChatModel chat = (ChatModel) chats.get(table);
            if (chat == null) {
                chat = new ChatModel("");
                chats.put(table, chat);
            }
            return chat;
        }
    }

    /** Whether a chat holds lines. */
    public static boolean hasActiveChats() {
        synchronized (chats) {
            for (Enumeration e = chats.elements(); e.hasMoreElements();) {
                if (!((ChatModel) e.nextElement()).log.lines.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Empties log and forgets its chat, as its table closes. */
    public static void clearChat(ChatLog log) {
        if (log == null) {
            return;
        }
        synchronized (chats) {
            for (Enumeration e = chats.keys(); e.hasMoreElements();) {
                Object table = e.nextElement();
                if (((ChatModel) chats.get(table)).log == log) {
                    chats.remove(table);
                }
            }
        }
        log.clear();
    }
}
