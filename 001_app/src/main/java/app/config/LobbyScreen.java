package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * Any key goes back through ErrorHandler.backPressed. It draws nothing and never takes focus.
 */
final class LobbyScreen extends Command2 {

    @Override
    protected final void onKey(final int n) {
        ErrorHandler.backPressed();
    }

    @Override
    public final void paint(final Graphics graphics) {
    }

    public LobbyScreen() {
        super();
        RepaintManager.register(this, 108, 1);
        this.setFocusable(false);
    }

}
