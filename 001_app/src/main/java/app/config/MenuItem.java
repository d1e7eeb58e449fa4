package app.config;

/**
 * A menu entry: a full-width button with a bold title and an optional description below it. A
 * popup menu's entry carries its command as the key of its title, and closes the menu when chosen
 * unless closeOnSelect is cleared.
 */
public final class MenuItem extends ActionButton {

    /** The popup menu command: the key the entry shows. */
    public String command;
    public boolean closeOnSelect = true;

    public MenuItem(String title, String description, int command) {
        super(description != null && description.length() > 0 ? title + "\n" + description : title);
        setCommand(command);
        setWidth(-200);
        setBold(true);
    }

    public MenuItem(String command, MenuStyle style) {
        super(command);
        this.command = command;
        setWidth(-200);
        setFont(style.font);
        setTextColor(style.textColor);
    }

    /** An entry with a widget, such as a check box, before its title. */
    public MenuItem(Command2 icon, String command, MenuStyle style) {
        this.command = command;
        ComponentContainer row = new ComponentContainer();
        row.horizontal = true;
        row.gap = Theme.BORDER;
        row.addChild(icon);
        row.addChild(new TextLabel(command, true, true));
        configure(row, -200, -2);
        setFont(style.font);
        setTextColor(style.textColor);
    }
}
