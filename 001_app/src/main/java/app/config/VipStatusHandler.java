/*
 * Receives VIP status updates. Each update is stored in CurrentUser, and a congratulation dialog
 * is shown first when the level has risen.
 */
package app.config;

final class VipStatusHandler implements VipStatusListener {
    private final ClientApp module;

    VipStatusHandler(ClientApp module) {
        this.module = module;
    }

    @Override
    public final void onVipStatus(VipStatus status) {
        VipStatus current = CurrentUser.getVipStatus();
        String message;
        // The dialog appears only for a positive level that is above the stored one, or when none
        // is stored, and only with VIP enabled. For example, stored 2 and new 3 shows it; new 2
        // does not.
        if ((current == null || current.level < status.level) && status.level > 0 && AppConfig.VIP_ENABLED) {
            message = Calc.format("_vipstatusnotification", new String[]{new StringBuffer().append(status.level).toString(), new StringBuffer().append(status.points).toString()}, true);
            String[] buttons = {"_vipprogram"};
            int[] ids = {1};
            synchronized (RepaintManager.getLock()) {
                WindowManager2.showOptionDialog("_congratulations", message, buttons, ids, new VipProgramListener(this), -1, -1, -14, ColorConstants.DIALOG_COLOR);
            }
        }
        // The status is stored after the comparison, so the check always sees the previous level.
        CurrentUser.setVipStatus(status);
    }
}
