/*
 * Listener for the VIP notice: event 2 with result 1 gets or opens window 43 and shows it; every
 * other event does nothing.
 */
package app.config;

final class VipProgramListener implements EventListener2 {
    private final VipStatusHandler vipHandler;

    VipProgramListener(VipStatusHandler vipHandler) {
        this.vipHandler = vipHandler;
    }

    @Override
    public final void handleEvent(int type, Command2 menu, Command2 action) {
        if (type == 2 && ((CommandEvent) action).result == 1) {
            WindowManager2.showWindow(WindowManager2.getOrOpenWindow(43), true, WindowManager2.defaultAnimation, true);
        }
    }
}
