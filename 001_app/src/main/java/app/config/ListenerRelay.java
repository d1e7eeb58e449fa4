/*
 * Forwards a window event to the handler registered for the window in arg1, and destroys that
 * window first when the code is 2; events with a null arg2 are ignored.
 */
package app.config;

final class ListenerRelay implements EventListener2 {
    public ListenerRelay() {
    }

    @Override
    public final void handleEvent(int code, Command2 arg1, Command2 arg2) {
        if(arg2 != null) {
            WindowDescriptor desc = WindowManager2.findDescriptor((CommandEvent)arg1);
            EventListener2 oldListener = null;
            if(desc != null) {
                oldListener = desc.handler;
            }
            if(code == 2) {
                WindowManager2.destroyWindow2(desc, false, true);
            }
            if(oldListener != null) {
                oldListener.handleEvent(code, arg2, arg2);
            }
        }
    }
}
