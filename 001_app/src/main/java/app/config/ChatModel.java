package app.config;

/** One chat: its title (empty for none) and its log. */
public final class ChatModel {

    public final String title;
    public final ChatLog log = new ChatLog();

    public ChatModel(String title) {
        this.title = title;
    }
}
