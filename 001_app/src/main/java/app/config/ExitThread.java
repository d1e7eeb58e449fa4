/*
 * Thread that destroys the current midlet unconditionally and swallows any Throwable that raises.
 */
package app.config;

final class ExitThread extends Thread {

    @Override
    public final void run() {
        try {
            Log2.midlet.destroyApp(true);
        } catch (Throwable e) {
        }
    }
}
