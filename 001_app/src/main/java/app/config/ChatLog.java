package app.config;

import java.util.Vector;

/**
 * The lines of one chat, oldest first, with the times they came (times); the panel showing it is
 * told of each new line.
 */
public final class ChatLog {

    final Vector lines = new Vector();
    final Vector times = new Vector();
    ChatPanel panel;

    public void append(String line) {
        synchronized (RepaintManager.getLock()) {
            long time = System.currentTimeMillis();
            lines.addElement(line);
            times.addElement(new Long(time));
            if (panel != null) {
                panel.onAppend(line, time);
            }
        }
    }

    void clear() {
        lines.removeAllElements();
        times.removeAllElements();
        if (panel != null) {
            panel.setChat(panel.chat);
        }
    }
}
