/*
 * Builds two context menus for the current card table and handles what is chosen from them. Index
 * 1 offers capitulation, index 2 offers an auto-moves checkbox, and any other index falls back to
 * the base menu. buildMenu stores the table in gameState and the checkbox in autoMoves, and
 * handleAction reads both, so a menu must be built before its action is handled.
 */
package app.config;

import java.util.Vector;

public final class ActionMenu extends BaseGameMenu {
    CheckBox autoMoves;
    private ThousandGameLogic gameState;

    protected ActionMenu() {
    }

    @Override
    public final Vector buildMenu(int index, Object target) {
        Vector menu = new Vector();
        MenuStyle view = MenuStyle.getDefault();
        this.gameState = (ThousandGameLogic)ErrorHandler.getCurrentTable();
        switch(index) {
            case 1:
                // Capitulation is offered only while the game is active, surrender is allowed and
                // the view is not spectating.
                if(this.gameState.isActive() && this.gameState.canSurrender() && !this.gameState.view.spectating) {
                    menu.addElement(new MenuItem("_capitulate", view));
                }
                break;
            case 2:
                if(this.gameState.placeNumber != -1 && !this.gameState.view.spectating) {
                    this.autoMoves = new CheckBox("");
                    this.autoMoves.setChecked(this.gameState.autoMovesRequested);
                    this.autoMoves.setStyle(2);
                    MenuItem item = new MenuItem(this.autoMoves, "_automoves", view);
                    // Keeps the menu open after the toggle, so the changed checkbox stays in view.
                    item.closeOnSelect = false;
                    menu.addElement(item);
                }
                break;
            default:
                menu = super.buildMenu(index, target);
        }

        return menu;
    }

    @Override
    public final void handleAction(MenuItem item, Object target) {
        String command = item.command;

        if(command.equals("_capitulate")) {
            ((TableScreen)this.gameState.view).showDialog("_capitulate", "_capitulateconf", new String[]{"_yes", "_no"}, new int[]{2100, 2400}, 2100, 2400, SettingsStore.getScreenHeight() / 2);
        } else if(command.equals("_automoves")) {
            this.autoMoves.setChecked(!this.autoMoves.isChecked());
            // The request sent is the opposite of autoMovesRequested, the same flag the checkbox
            // started from; this method does not change that flag itself.
            this.gameState.sendAutoMovesParameter(!this.gameState.autoMovesRequested);
        } else {
            super.handleAction(item, target);
        }

    }
}
