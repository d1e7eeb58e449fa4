/*
 * A scrolling list filled from a ListAdapter's model. The adapter keeps a link back here, so a
 * model change calls refreshItems, which rebuilds the children. selectedIndex marks one child. Key
 * moves and taps go through select, which scrolls to the item, repaints it and notifies the item's
 * listener. An item is activated by a fire key-down, or by a press and then a release on the item
 * that was already selected, which the armed flag tracks.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A scrolling list of the views its adapter's model gives, one of them selected. Up and down (or
 * a tap) select an item: its listener gets code 11 and, when it is a FocusListener, onSelect.
 * Fire, or a tap on the selected item, activates it: code 10.
 */
public class ListWidget extends ScrollPanel {

    private final ListAdapter adapter;
    /**
     * -1 means nothing is selected; getSelectedItem also checks the index against the current
     * child count.
     */
    private int selectedIndex = -1;
    /**
     * Set only when a press lands on the already selected item. The first tap on an item therefore
     * just selects it, and a second tap activates it on release.
     */
    private boolean armed;

    public ListWidget(ListAdapter adapter) {
        super(0, true);
        this.adapter = adapter;
        // This link must be set before refreshItems, since ListAdapter.onChanged does nothing
        // while list is null.
        adapter.list = this;
        setFocusable(true);
        refreshItems();
    }

    /** Shows the model's items anew, keeping the selected item when it is still there. */
    final void refreshItems() {
        synchronized (RepaintManager.getLock()) {
            // Taken before the children are removed. The identity test below restores the
            // selection only if the model returns the same view object again; otherwise nothing
            // stays selected.
            Command2 selected = getSelectedItem();
            removeAllChildren();
            selectedIndex = -1;
            for (int i = 0; i < adapter.model.size(); i++) {
                Command2 item = adapter.model.getItem(i);
                item.setWidth(-200);
                addChild(item);
                if (item == selected) {
                    selectedIndex = i;
                }
            }
            layout();
        }
    }

    public final Command2 getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < getCount() ? childAt(selectedIndex) : null;
    }

    private void select(int index) {
        selectedIndex = index;
        Command2 item = childAt(index);
        scrollTo(item);
        invalidate();
        notify(11, item);
        if (item.listener instanceof FocusListener) {
            ((FocusListener) item.listener).onSelect(item);
        }
    }

    private void notify(int code, Command2 item) {
        // The item's own listener comes first, and the list's listener is the fallback.
        EventListener2 l = item.listener != null ? item.listener : listener;
        if (l != null) {
            l.handleEvent(code, this, item);
        }
    }

    public boolean handleKey(int keyCode) {
        // Keys 1 and 6 move by one. A move past either end is ignored: from index 0, key 1 gives
        // -1 and is rejected. From -1, key 6 selects the first item.
        int step = keyCode == 1 ? -1 : keyCode == 6 ? 1 : 0;
        int next = selectedIndex + step;
        if (step != 0 && next >= 0 && next < getCount()) {
            select(next);
            return true;
        }
        // Key 8 is claimed when an item is selected, but handleKeyDown does the activating.
        return keyCode == 8 && getSelectedItem() != null;
    }

    public boolean handleKeyDown(int keyCode) {
        if (keyCode == 8 && getSelectedItem() != null) {
            notify(10, getSelectedItem());
            return true;
        }
        return false;
    }

    public boolean handleInput(PointerEvent event) {
        armed = false;
        if (handlePointer(event)) {
            for (int i = 0; i < getCount(); i++) {
                if (childAt(i).contains(event.x, event.y)) {
                    armed = i == selectedIndex;
                    if (!armed) {
                        select(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        Command2 item = getSelectedItem();
        if (armed && item != null && item.contains(event.x, event.y)) {
            notify(10, item);
        }
        armed = false;
        return item != null && contains(event.x, event.y);
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        Command2 item = getSelectedItem();
        if (item != null) {
            Rect b = item.bounds;
            Draw.pushClip(g);
            g.clipRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            // Item bounds are relative to the list, so the list's origin is added and scrollY
            // subtracted. The clip keeps a partly scrolled-out highlight inside the list.
            Draw.drawPanel(g, bounds.getLeft() + b.getLeft(), bounds.getTop() + b.getTop() - scrollY, b.width, b.height,
                    Theme.CARET_COLOR);
            Draw.popClip(g);
        }
    }

    protected void paintOverlay(Graphics g) {
    }
}
