package app.config;

/**
 * Shows a chat: a header with its title over the list of its lines (messageList), the newest at
 * the bottom, at most maxMessages of them, and under them the chat bar, where a line is written.
 * log is the chat's log, which appends lines here. headerColor and bodyColor colour the title and
 * the lines; the owner paints the background.
 */
public class ChatPanel extends ComponentContainer {

    public final ScrollPanel messageList = new ScrollPanel(0, true);
    private final TextLabel header = new TextLabel("", true, true);
    private final TextLabel bar = new TextLabel("_writemessage", true, false);
    ChatModel chat;
    public ChatLog log;
    public boolean showTimestamps = true;
    /** Avatars beside the lines: this panel shows none. */
    public boolean showAvatars = true;
    public int headerColor = -1;
    public int bodyColor = -1;
    public int maxMessages = 50;
    private boolean inputEnabled;
    private BitmapFont messageFont;

    public ChatPanel(ChatModel chat, boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        setWidth(-200);
        header.setWidth(-200);
        header.setPadding(Theme.BORDER / 2);
        messageList.setPadding(Theme.BORDER / 2);
        bar.setWidth(-200);
        bar.setHeight(Theme.chatBarHeight);
        bar.keyCode = 2;
        bar.setBackgroundColor(0xFFFFFF);
        bar.textColor = 0x808080;
        bar.setPadding(Theme.BORDER / 2);
        addChild(header);
        addChild(messageList);
        addChild(bar);
        setChat(chat);
    }

    /** Whether the panel takes lines typed by the user; the table's chat only shows them. */
    public final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public final void setHeaderFont(BitmapFont font) {
        header.setFont(font);
    }

    public final void setMessageFont(BitmapFont font) {
        messageFont = font;
    }

    /** Shows chat (none when null), with the lines it has. */
    public final void setChat(ChatModel chat) {
        synchronized (RepaintManager.getLock()) {
            if (log != null && log.panel == this) {
                log.panel = null;
            }
            this.chat = chat;
            log = chat != null ? chat.log : null;
            String title = chat != null ? chat.title : "";
            header.setText(title);
            header.setHeight(title.length() > 0 ? -1 : 0);
            messageList.removeAllChildren();
            if (log != null) {
                log.panel = this;
                for (int i = 0; i < log.lines.size(); i++) {
                    onAppend((String) log.lines.elementAt(i), ((Long) log.times.elementAt(i)).longValue());
                }
            }
        }
    }

    /** Adds line, which came at time, stamped with that time's hour and minute. */
    final void onAppend(String line, long time) {
        if (showTimestamps) {
            long minutes = time / 60000 % 1440;
            line = (minutes / 60) + ":" + (minutes % 60 < 10 ? "0" : "") + minutes % 60 + " " + line;
        }
        TextLabel label = new TextLabel(line);
        label.plain = true;
        label.setWidth(-200);
        if (messageFont != null) {
            label.setFont(messageFont);
        }
        messageList.addChild(label);
        while (messageList.getCount() > maxMessages) {
            messageList.removeChild(messageList.childAt(0));
        }
        layout();
        messageList.scrollBy(messageList.contentHeight);
    }

    /** The lines take the height the header and the chat bar leave. */
    protected void layoutUpdate(int width, int height) {
        messageList.setHeight(Math.max(0, height - getPadHeight() - header.preferredHeight() - Theme.chatBarHeight));
        super.layoutUpdate(width, height);
    }

    /** Lets go of the log; the panel shows no chat afterwards. */
    public void dispose() {
        setChat(null);
    }

    protected void paintContent(javax.microedition.lcdui.Graphics g) {
        if (headerColor != -1) {
            header.textColor = headerColor;
        }
        for (int i = 0; bodyColor != -1 && i < messageList.getCount(); i++) {
            messageList.childAt(i).textColor = bodyColor;
        }
        super.paintContent(g);
    }
}
