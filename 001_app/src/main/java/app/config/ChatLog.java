package app.config;

import java.util.Vector;

/** The lines of one chat, oldest first; the panel showing it is told of each new line. */
public final class ChatLog {

    final Vector lines = new Vector();
    ChatPanel panel;

    public void append(String line) {
        synchronized (RepaintManager.getLock()) {
            lines.addElement(line);
            if (panel != null) {
                panel.onAppend(line);
            }
        }
    }

    void clear() {
        lines.removeAllElements();
        if (panel != null) {
            panel.setChat(panel.chat);
        }
    }
}
