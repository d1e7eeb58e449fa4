package app.config;

import javax.microedition.lcdui.Graphics;

/** A message that holds the screen until it is closed; a closable one closes on soft key 8. */
public class ModalWindow extends BaseDialog {

    private final boolean closable;

    ModalWindow(String text, boolean closable) {
        super(RepaintManager.getScreenWidth() * 9 / 10, -1, null);
        this.closable = closable;
        isModal = true;
        x = -1;
        y = -1;
        setBackgroundColor(ColorConstants.DIALOG_COLOR);
        TextLabel label = new TextLabel(text);
        label.setWidth(-200);
        label.keyCode = Graphics.HCENTER;
        label.setPadding(Theme.BORDER * 2);
        setContent(label, null, 0, closable ? -14 : 0);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8 && closable) {
            close(0);
        }
    }
}
