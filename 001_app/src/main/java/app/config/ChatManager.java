package app.config;

import java.util.Hashtable;

/** The chats of the open tables, one each. */
final class ChatManager {

    private static final Hashtable chats = new Hashtable();

    /** The table's chat, made when first asked for; null without a table. */
    static ChatModel getChatFor(Table2 table) {
        if (table == null) {
            return null;
        }
        ChatModel chat = (ChatModel) chats.get(table);
        if (chat == null) {
            chat = new ChatModel();
            chats.put(table, chat);
        }
        return chat;
    }

    /** Whether more than the current table's chat is open. */
    static boolean hasActiveChats() {
        return chats.size() > 1;
    }

    /** The chat shown in log is closed. */
    static void clearChat(ChatLog log) {
        for (java.util.Enumeration e = chats.keys(); e.hasMoreElements();) {
            Object table = e.nextElement();
            if (chats.get(table) == log.chat) {
                chats.remove(table);
            }
        }
    }
}
