package app.config;

/**
 * A widget's delegate (Command2.actionListener): it paints the widget in its parent's place,
 * calling the widget's own paint when it wants it, and hears the pointer events on it.
 */
public interface EventHandler {
    void paintComponent(Command2 target, javax.microedition.lcdui.Graphics g);

    void onComponentPointerMoved(Command2 target, PointerEvent e);

    void onComponentPointerPressed(Command2 target, PointerEvent e, boolean pressed);

    void onComponentPointerReleased(Command2 target, PointerEvent e);

    void onComponentPointerCancelled(Command2 target);
}
