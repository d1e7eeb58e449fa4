package app.config;

/**
 * A window that ends with an answer: a button's command becomes the result. A modal dialog stays
 * open and sends its listener code 9 with the result; any other closes with code 2.
 */
public class BaseDialog extends CommandEvent {

    public BaseDialog(int width, int height, String title) {
        super(width, height, title);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 1 && target != this && target != null) {
            answer(target.command);
        } else if (code == 8) {
            answer(-1);
        }
    }

    /** Frames the dialog, which lies over other windows. */
    protected void paintOverlay(javax.microedition.lcdui.Graphics g) {
        Draw.drawPanel(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height, textColor);
    }

    final void answer(int command) {
        if (isModal) {
            result = command;
            if (listener != null) {
                listener.handleEvent(9, this, this);
            }
        } else {
            close(command);
        }
    }
}
