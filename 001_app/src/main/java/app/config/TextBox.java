/*
 * A line of text drawn as a single line in a padded box; when editable it is focusable, white with
 * black text, and a fire key or a pointer release that handlePointer accepts opens the platform's
 * lcdui TextBox editor over the app. The editor's OK or Cancel comes back through commandAction,
 * which takes the new text on OK and in either case puts RepaintManager.canvas back on the
 * display, so edit must run first to create ok.
 */
package app.config;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * A line of text; an editable one takes the focus and opens the device's text editor on fire or
 * tap, then shows the edited text.
 */
public final class TextBox extends TextLabel implements CommandListener {

    /**
     * Caps the text the platform editor accepts, in characters.
     */
    private static final int MAX_LENGTH = 256;
    private final boolean editable;
    /**
     * The OK command of the latest edit; commandAction matches it by identity, so Cancel or any
     * other command only closes the editor.
     */
    private Command ok;

    public TextBox(String text, BitmapFont font, boolean editable) {
        super(text, true, false);
        this.editable = editable;
        if (font != null) {
            setFont(font);
        }
        setFocusable(editable);
        setWidth(-200);
        setPadding(Theme.BORDER);
        setBackgroundColor(editable ? 0xFFFFFF : -1);
        textColor = editable ? 0x000000 : textColor;
    }

    public boolean handleKeyDown(int keyCode) {
        if (editable && isFireKey(keyCode)) {
            edit();
            return true;
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        if (editable && handlePointer(event)) {
            edit();
            return true;
        }
        return false;
    }

    private void edit() {
        javax.microedition.lcdui.TextBox editor = new javax.microedition.lcdui.TextBox(null, getText(), MAX_LENGTH, TextField.ANY);
        ok = new Command(Localizer.text("_ok"), Command.OK, 1);
        editor.addCommand(ok);
        editor.addCommand(new Command(Localizer.text("_cancelbtn"), Command.CANCEL, 2));
        editor.setCommandListener(this);
        Display.getDisplay(Log2.midlet).setCurrent(editor);
    }

    public void commandAction(Command command, Displayable editor) {
        if (command == ok) {
            // The new text is set while holding SettingsStore's lock.
            synchronized (SettingsStore.getLock()) {
                setText(((javax.microedition.lcdui.TextBox) editor).getString());
            }
        }
        // Reached for every command, so Cancel also returns to the app's canvas without changing
        // the text.
        Display.getDisplay(Log2.midlet).setCurrent(RepaintManager.canvas);
    }
}
