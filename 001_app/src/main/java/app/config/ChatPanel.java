package app.config;

/**
 * A chat: its messages (log) under a header colour; typing is off unless input is enabled.
 */
final class ChatPanel extends ComponentContainer {

    final ChatLog log = new ChatLog();
    boolean showTimestamps;
    boolean showAvatars;
    int headerColor;
    int bodyColor;
    int maxMessages;
    private boolean inputEnabled;
    private BitmapFont headerFont;

    /** chat: its first chat, or null; input: whether the user may type. */
    ChatPanel(ChatModel chat, boolean input) {
        log.setWidth(-200);
        log.setHeight(-200);
        addChild(log);
        if (chat != null) {
            setChat(chat);
        }
        inputEnabled = input;
    }

    void setChat(ChatModel chat) {
        log.chat = chat;
        log.maxMessages = maxMessages > 0 ? maxMessages : log.maxMessages;
        log.invalidate();
    }

    void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    void setHeaderFont(BitmapFont font) {
        headerFont = font;
    }

    void setMessageFont(BitmapFont font) {
        log.setFont(font);
    }

    void dispose() {
        onDestroy();
    }
}
