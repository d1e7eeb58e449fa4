package app.config;

import java.util.Vector;

/**
 * A menu window over the screen: its provider gives the items, section by section, about target
 * and runs the one chosen (tap or fire), after which the menu closes unless the item says
 * otherwise. Soft key 8 closes it.
 */
public class PopupMenu extends CommandEvent {

    MenuProvider provider;
    final Object target;
    private final ComponentContainer list = new ComponentContainer();
    private final Vector items = new Vector();

    public PopupMenu(int id, MenuProvider provider, Object target) {
        super(RepaintManager.getScreenWidth() * 9 / 10, -1, null);
        setId(id);
        x = -1;
        y = -1;
        this.provider = provider;
        this.target = target;
        list.setWidth(-200);
        list.setPadding(Theme.BORDER * 2);
        list.gap = Theme.BORDER;
        setStatus(3);
        ClientApp.setSoftKeys(-14);
        setContent(list, null, 0, -14);
        if (provider != null) {
            build();
        }
    }

    /** Asks the provider for the items again. */
    final void build() {
        list.removeAllChildren();
        items.removeAllElements();
        selection.select(null);
        int sections = provider.getItemCount(target);
        for (int i = 0; i < sections; i++) {
            Vector section = provider.buildMenu(i, target);
            for (int j = 0; j < section.size(); j++) {
                MenuItem item = (MenuItem) section.elementAt(j);
                items.addElement(item);
                list.addChild(item);
            }
        }
        layout();
    }

    /** The number of items. */
    public final int size() {
        return items.size();
    }

    /** Menu items for the given command keys, in the default style. */
    public static Vector toItems(Vector commands) {
        Vector items = new Vector();
        for (int i = 0; i < commands.size(); i++) {
            items.addElement(new MenuItem((String) commands.elementAt(i), MenuStyle.getDefault()));
        }
        return items;
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 1 && target instanceof MenuItem) {
            MenuItem item = (MenuItem) target;
            provider.handleAction(item, this.target);
            if (item.closeOnSelect) {
                close(0);
            }
        } else if (code == 8) {
            close(-1);
        }
    }
}
