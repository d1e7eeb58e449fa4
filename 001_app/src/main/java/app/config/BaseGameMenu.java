package app.config;

import java.util.Vector;

/**
 * The in-game menu (window 4094) over the table: a popup that is its own provider, built anew
 * each time it shows. Its own section (0) opens the game's properties (window 800); subclasses
 * add the others.
 */
public class BaseGameMenu extends PopupMenu implements MenuProvider {

    protected BaseGameMenu() {
        super(4094, null, null);
        provider = this;
    }

    protected void onShow() {
        build();
    }

    public int getItemCount(Object target) {
        return 3;
    }

    public Vector buildMenu(int index, Object target) {
        Vector menu = new Vector();
        if (index == 0) {
            menu.addElement(new MenuItem("_gameprops", MenuStyle.getDefault()));
        }
        return menu;
    }

    public void handleAction(MenuItem item, Object target) {
        if (item.command.equals("_gameprops")) {
            CommandEvent info = WindowManager2.getOrOpenWindow(800);
            if (info != null) {
                WindowManager2.showWindow(info, false, 16, true);
            }
        }
    }
}
