/*
 * Invisible, non-focusable component that turns any key press into a back action.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

final class LobbyScreen extends Command2 {

    @Override
    public final boolean handleKey(final int n) {
        // Every key is consumed: it triggers ErrorHandler.backPressed and returns true.
        ErrorHandler.backPressed();
        return true;
    }

    @Override
    public final void paint(final Graphics graphics) {
    }

    public LobbyScreen() {
        super();
        RepaintManager.addComponent(this, 108, 1);
        this.setFocusable(false);
    }

}
