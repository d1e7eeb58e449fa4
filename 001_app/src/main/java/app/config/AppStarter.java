/*
 * Thread that runs Log2.start with the midlet it was given, so startup happens off the caller's
 * thread.
 */
package app.config;

import com.valvoro.client.j2me.ShellMIDlet;

public final class AppStarter extends Thread {

    private final ShellMIDlet midlet;

    public AppStarter(ShellMIDlet midlet) {
        this.midlet = midlet;
    }

    @Override
    public final void run() {
        Log2.start(midlet);
    }
}
