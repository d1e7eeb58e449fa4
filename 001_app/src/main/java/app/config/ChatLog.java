package app.config;

import javax.microedition.lcdui.Graphics;

/** Shows a chat's last lines, newest at the bottom, as many as fit. */
final class ChatLog extends Command2 {

    ChatModel chat = new ChatModel();
    /** The strip at the right that shows where the lines are; only its width is set. */
    final Command2 scrollBar = new Command2();
    int maxMessages = 50;

    /** Adds a line to the chat, dropping the oldest beyond maxMessages. */
    void append(String line) {
        chat.lines.addElement(line);
        while (chat.lines.size() > maxMessages) {
            chat.lines.removeElementAt(0);
        }
        invalidate();
    }

    protected void paintContent(Graphics g) {
        BitmapFont f = font != null ? font : BitmapFont.getDefaultFont();
        int y = bounds.getBottom() - padBottom;
        g.setColor(textColor);
        for (int i = chat.lines.size() - 1; i >= 0 && y - f.getHeight() >= bounds.getTop(); i--) {
            y -= f.getHeight();
            f.draw(g, bounds.getLeft() + padLeft, y, Graphics.TOP | Graphics.LEFT, Localizer.text((String) chat.lines.elementAt(i)));
        }
    }
}
