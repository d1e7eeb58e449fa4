package app.config;

/** A menu entry: a full-width button with a bold title and an optional description below it. */
public final class MenuItem extends ActionButton {

    public MenuItem(String title, String description, int command) {
        super(description != null && description.length() > 0 ? title + "\n" + description : title);
        setCommand(command);
        setWidth(-200);
        setBold(true);
    }
}
