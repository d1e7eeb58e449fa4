package com.valvoro.client.j2me;

import app.config.AppStarter;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. startApp runs again after a pause, so the game is started once only.
 * destroyApp is public because ExitThread calls it from app.config.
 */
public class ShellMIDlet extends MIDlet {

    private boolean started;

    protected void startApp() {
        if (!started) {
            started = true;
            new AppStarter(this).start();
        }
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
