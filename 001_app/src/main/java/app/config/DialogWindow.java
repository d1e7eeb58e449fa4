package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A message with a row of buttons, centred on the screen. Soft keys 7 and 8 answer with the
 * commands setPosition gives them; 7 without one answers with the focused button's command (the
 * first button's before any has the focus, 0 without buttons), 8 without one with -1. A positive
 * timeout closes it with -1 after that many milliseconds.
 */
public class DialogWindow extends BaseDialog {

    public int timeout;
    /** What the dialog's opener keeps with it to read back in its handler. */
    public Object tag;
    private int firstCommand;
    private int leftCommand = -1;
    private int rightCommand = -1;

    public DialogWindow() {
        super(RepaintManager.getScreenWidth() * 9 / 10, -1, null);
        x = -1;
        y = -1;
    }

    /** type is the dialog's colour, style its soft-key set. */
    public void init(String text, ActionButton[] buttons, int type, int style) {
        setBackgroundColor(type);
        ComponentContainer box = new ComponentContainer();
        box.setPadding(Theme.BORDER * 2);
        box.gap = Theme.BORDER * 2;
        box.setWidth(-200);
        TextLabel label = new TextLabel(text);
        label.setWidth(-200);
        label.keyCode = Graphics.HCENTER;
        label.textColor = textColor;
        box.addChild(label);
        if (buttons != null && buttons.length > 0) {
            ComponentContainer row = new ComponentContainer();
            row.horizontal = true;
            row.gap = Theme.BORDER * 2;
            row.setWidth(-200);
            for (int i = 0; i < buttons.length; i++) {
                row.addChild(buttons[i]);
            }
            box.addChild(row);
            firstCommand = buttons[0].command;
        }
        setContent(box, title, options, style);
    }

    /** The commands soft keys 7 and 8 answer with; -1 leaves a key its default. */
    public final void setPosition(int leftCommand, int rightCommand) {
        this.leftCommand = leftCommand;
        this.rightCommand = rightCommand;
    }

    /** The corner of the area below and right of which the dialog is centred; (0, 0) the screen's. */
    public final void setOffset(int x, int y) {
        bounds.setOffset(x, y);
    }

    protected void layoutUpdate(int width, int height) {
        super.layoutUpdate(width - bounds.offsetX, height - bounds.offsetY);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 7) {
            answer(leftCommand != -1 ? leftCommand : selection.item != null ? selection.item.command : firstCommand);
        } else if (code == 8) {
            answer(rightCommand);
        } else {
            super.handleEvent(code, source, target);
        }
    }

    /** Fire where no button has the focus (a dialog without buttons) answers as soft key 7. */
    public boolean onKeyReleased(int key) {
        if (selection.item != null || !isFireKey(key)) {
            return super.onKeyReleased(key);
        }
        handleEvent(7, this, this);
        return true;
    }

    protected void update(int delta) {
        super.update(delta);
        if (timeout > 0 && hasFlag(8192)) {
            timeout -= delta;
            if (timeout <= 0) {
                close(-1);
            }
        }
    }
}
