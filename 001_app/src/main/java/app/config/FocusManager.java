package app.config;

import java.util.Vector;

/**
 * The key focus inside one window (item carries flag 512), and, through focus(window), the window
 * that has the focus on the screen.
 */
public final class FocusManager {

    /** The focused widget of the window, or null. */
    public Command2 item;

    /** Gives window the screen's focus. */
    public static void focus(CommandEvent window) {
        SettingsStore.setFocusListener(window);
    }

    /** Moves the focus to c, telling FocusListeners on both sides. */
    void select(Command2 c) {
        if (item == c) {
            return;
        }
        Command2 old = item;
        item = c;
        if (old != null) {
            old.setFlag(512, false);
            old.invalidate();
            if (old instanceof FocusListener) {
                ((FocusListener) old).onFocusLost(old);
            }
        }
        if (c != null) {
            c.setFlag(512, true);
            ComponentContainer.scrollTo(c);
            c.invalidate();
            if (c instanceof FocusListener) {
                ((FocusListener) c).onFocusGained(c);
            }
            if (c.listener instanceof FocusListener) {
                ((FocusListener) c.listener).onSelect(c);
            }
        }
    }

    /** Moves the focus step places through the window's focusable widgets, wrapping around. */
    boolean move(CommandEvent window, int step) {
        Vector all = new Vector();
        window.collectFocusable(all);
        if (all.isEmpty()) {
            return false;
        }
        int i = item != null ? all.indexOf(item) : -1;
        i = i < 0 ? (step > 0 ? 0 : all.size() - 1) : (i + step + all.size()) % all.size();
        select((Command2) all.elementAt(i));
        return true;
    }
}
