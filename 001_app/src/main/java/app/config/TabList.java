package app.config;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Tabs: a row of titles over the page of the selected one (content). A title that takes the focus
 * (a tap, or the arrow keys) selects its tab; the listener then gets code 12 and selectedIndex is
 * the tab's index.
 */
public class TabList extends ComponentContainer implements EventListener2, FocusListener {

    private final ComponentContainer titles = new ComponentContainer();
    public final ComponentContainer content;
    private final Vector pages = new Vector();
    public int selectedIndex = -1;

    public TabList(int gap, boolean scrollable) {
        setWidth(-200);
        titles.horizontal = true;
        titles.gap = gap;
        titles.setWidth(-200);
        content = new ScrollPanel(gap, scrollable);
        content.setHeight(-200);
        addChild(titles);
        addChild(content);
    }

    public final void addTab(Command2 page, TextLabel title) {
        title.setPadding(Theme.BORDER);
        title.setFocusable(true);
        title.listener = this;
        titles.addChild(title);
        pages.addElement(page);
        if (selectedIndex < 0) {
            select(0);
        }
    }

    /** Puts page in place of tab index's page. */
    public final void setTab(int index, Command2 page) {
        pages.setElementAt(page, index);
        if (index == selectedIndex) {
            show(page);
        }
    }

    public final void select(int index) {
        selectedIndex = index;
        show((Command2) pages.elementAt(index));
        invalidate();
        if (listener != null) {
            listener.handleEvent(12, this, this);
        }
    }

    private void show(Command2 page) {
        content.removeAllChildren();
        content.addChild(page);
        layout();
    }

    /** An event from a title selects its tab. */
    public void handleEvent(int code, Command2 source, Command2 title) {
        onSelect(title);
    }

    public void onSelect(Command2 title) {
        int index = titles.children.indexOf(title);
        if (index >= 0 && index != selectedIndex) {
            select(index);
        }
    }

    public void onFocusGained(Command2 title) {
    }

    public void onFocusLost(Command2 title) {
    }

    protected void paintContent(Graphics g) {
        if (selectedIndex >= 0) {
            Rect b = titles.childAt(selectedIndex).bounds;
            g.setColor(ColorConstants.DIALOG_COLOR);
            g.fillRect(bounds.getLeft() + titles.bounds.getLeft() + b.getLeft(), bounds.getTop() + titles.bounds.getTop() + b.getTop(),
                    b.width, b.height);
        }
        super.paintContent(g);
    }
}
