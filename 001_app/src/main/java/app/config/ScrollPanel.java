package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A column of widgets with gap pixels between them that scrolls (drag, or the focus moving) when
 * it is higher than its space; scrollBar shows where the view lies.
 */
public class ScrollPanel extends ComponentContainer {

    public final Command2 scrollBar = new Command2();

    public ScrollPanel(int gap, boolean scrollable) {
        this.gap = gap;
        this.scrollable = scrollable;
        setWidth(-200);
        scrollBar.setWidth(6);
        scrollBar.setBackgroundColor(Theme.CARET_COLOR);
    }

    /** Adds header, when given, and the widget below it. */
    public final void addSection(Command2 widget, Command2 header) {
        if (header != null) {
            addChild(header);
        }
        addChild(widget);
    }

    /** Brings row (the index of a child) into view, focused when it takes the focus. */
    public final void selectRow(int row) {
        if (row < getCount()) {
            Command2 c = childAt(row);
            CommandEvent window = getWindow();
            if (c.focusable && window != null) {
                window.selection.select(c);
            }
            scrollTo(c);
        }
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        if (scrollable && contentHeight > bounds.height && bounds.height > 0) {
            Rect bar = scrollBar.bounds;
            bar.width = scrollBar.width;
            bar.height = Math.max(bar.width, bounds.height * bounds.height / contentHeight);
            bar.x = bounds.getRight() + 1 - bar.width;
            bar.y = bounds.getTop() + (bounds.height - bar.height) * scrollY / (contentHeight - bounds.height);
            scrollBar.paint(g);
        }
    }
}
