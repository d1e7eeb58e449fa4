package app.config;

import java.util.Vector;

/** Gives a popup menu its items, section by section, and runs the one chosen. */
public interface MenuProvider {
    /** The number of sections of the menu about target. */
    int getItemCount(Object target);

    /** The MenuItems of section index. */
    Vector buildMenu(int index, Object target);

    void handleAction(MenuItem item, Object target);
}
