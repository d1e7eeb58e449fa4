package app.config;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * A widget holding children, stacked top to bottom (left to right when horizontal), each placed
 * across the free width by its align bits.
 */
public class ComponentContainer extends Command2 {

    final Vector children = new Vector();
    boolean horizontal;
    int gap;
    /** Children are placed as a block in the middle of the container, each centred across. */
    boolean centered;
    int marginX;
    int marginY;
    /** A scrollable container is as high as its space allows and moves its children under it. */
    boolean scrollable;
    /** The children lie over each other, each placed in the whole inner area by its align bits. */
    boolean layered;
    int contentHeight;
    /** Told when the user scrolls to the end of the content. */
    UpdateListener endListener;

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Scrolls by dy pixels within the content; true when it moved. */
    final boolean scrollBy(int dy) {
        int old = scrollY;
        scrollY = Math.max(0, Math.min(scrollY + dy, contentHeight - bounds.height));
        if (scrollY != old) {
            invalidate();
            if (endListener != null && scrollY == contentHeight - bounds.height) {
                endListener.pollUpdate();
            }
        }
        return scrollY != old;
    }

    /** Scrolls the scrollable containers around c so that c shows. */
    static void scrollTo(Command2 c) {
        for (Command2 p = c.parent; p != null; c = p, p = p.parent) {
            if (p instanceof ComponentContainer && ((ComponentContainer) p).scrollable) {
                int top = c.bounds.getTop() - p.padTop;
                int bottom = c.bounds.getBottom() + 1 + p.padBottom;
                if (top < p.scrollY) {
                    ((ComponentContainer) p).scrollBy(top - p.scrollY);
                } else if (bottom > p.scrollY + p.bounds.height) {
                    ((ComponentContainer) p).scrollBy(bottom - p.scrollY - p.bounds.height);
                }
            }
        }
    }

    /** A drag scrolls the innermost scrollable container under the pointer. */
    public boolean handleDrag(PointerEvent event) {
        if (!hasFlag(8192) || !contains(event.x, event.y)) {
            return false;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Command2 c = childAt(i);
            if (c instanceof ComponentContainer && ((ComponentContainer) c).handleDrag(event)) {
                return true;
            }
        }
        return scrollable && scrollBy(-event.dy);
    }

    public final void setCentered(boolean centered) {
        this.centered = centered;
    }

    /** Shifts the container by (x, y) from the place its parent gives it. */
    public final void setMargins(int x, int y) {
        marginX = x;
        marginY = y;
    }

    public final void addChild(Command2 child) {
        insertChild(child, children.size());
    }

    public final void insertChild(Command2 child, int index) {
        child.parent = this;
        children.insertElementAt(child, index);
        invalidate();
    }

    public final void removeChild(Command2 child) {
        if (children.removeElement(child)) {
            child.parent = null;
            invalidate();
        }
    }

    public final void removeAllChildren() {
        for (int i = 0; i < children.size(); i++) {
            ((Command2) children.elementAt(i)).parent = null;
        }
        children.removeAllElements();
        invalidate();
    }

    public final int getCount() {
        return children.size();
    }

    final Command2 childAt(int i) {
        return (Command2) children.elementAt(i);
    }

    protected int getContentWidth() {
        int w = 0;
        for (int i = 0; i < children.size(); i++) {
            int cw = childAt(i).preferredWidth();
            w = horizontal ? w + cw + (i > 0 ? gap : 0) : Math.max(w, cw);
        }
        return w;
    }

    protected int getContentHeight() {
        int h = 0;
        for (int i = 0; i < children.size(); i++) {
            int ch = childAt(i).preferredHeight();
            h = horizontal ? Math.max(h, ch) : h + ch + childAt(i).marginBottom + (i > 0 ? gap : 0);
        }
        return h;
    }

    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        int innerW = bounds.width - getPadWidth();
        int innerH = height - getPadHeight();
        if (layered) {
            bounds.height = resolve(this.height, height, preferredHeight());
            innerH = bounds.height - getPadHeight();
            for (int i = 0; i < children.size(); i++) {
                childAt(i).layoutUpdate(innerW, innerH);
                place(childAt(i), padLeft, padTop, innerW, innerH);
            }
            return;
        }
        int used = 0;
        int across = 0;
        // In a row, children that fill share the width the others leave.
        int fills = 0;
        int fixed = 0;
        for (int i = 0; horizontal && i < children.size(); i++) {
            Command2 c = childAt(i);
            if (c.width == -200) {
                fills++;
            } else {
                fixed += c.preferredWidth() + gap;
            }
        }
        int share = fills > 0 ? Math.max(0, innerW - fixed - gap * (fills - 1)) / fills : 0;
        for (int i = 0; i < children.size(); i++) {
            Command2 c = childAt(i);
            if (horizontal) {
                c.layoutUpdate(c.width == -200 ? share : Math.max(0, innerW - used), innerH);
                used += c.bounds.width + gap;
                across = Math.max(across, c.bounds.height);
            } else {
                c.layoutUpdate(innerW, scrollable ? Integer.MAX_VALUE / 2 : Math.max(0, innerH - used));
                used += c.bounds.height + c.marginBottom + gap;
                across = Math.max(across, c.bounds.width);
            }
        }
        used = Math.max(0, used - gap);
        bounds.height = resolve(this.height, height, (horizontal ? across : used) + getPadHeight());
        contentHeight = used + getPadHeight();
        scrollBy(0);
        innerH = bounds.height - getPadHeight();
        // Horizontal rows are centred as a whole; each child keeps its align across the row.
        int pos = horizontal ? padLeft + Math.max(0, innerW - used) / 2
                : padTop + (centered ? Math.max(0, innerH - used) / 2 : 0);
        for (int i = 0; i < children.size(); i++) {
            Command2 c = childAt(i);
            if (horizontal) {
                place(c, pos, padTop, c.bounds.width, innerH);
                pos += c.bounds.width + gap;
            } else {
                if (centered) {
                    c.align |= 1;
                }
                place(c, padLeft, pos, innerW, c.bounds.height);
                pos += c.bounds.height + c.marginBottom + gap;
            }
            if (c instanceof ComponentContainer) {
                c.bounds.x += ((ComponentContainer) c).marginX;
                c.bounds.y += ((ComponentContainer) c).marginY;
            }
        }
    }

    protected void paintContent(Graphics g) {
        int left = bounds.getLeft();
        int top = bounds.getTop();
        if (clipChildren || scrollable) {
            Draw.pushClip(g);
            g.clipRect(left, top, bounds.width, bounds.height);
        }
        g.translate(left, top - scrollY);
        for (int i = 0; i < children.size(); i++) {
            paintChild(childAt(i), g);
        }
        g.translate(-left, scrollY - top);
        if (clipChildren || scrollable) {
            Draw.popClip(g);
        }
    }

    /** A child with a delegate is painted by it. */
    static void paintChild(Command2 c, Graphics g) {
        if (c.actionListener != null) {
            c.actionListener.paintComponent(c, g);
        } else {
            c.paint(g);
        }
    }

    /** The topmost child that takes the press wins. */
    public boolean handleInput(PointerEvent event) {
        if (!handlePointer(event)) {
            return false;
        }
        onPointerPress();
        notifyPointer(event, true);
        for (int i = children.size() - 1; i >= 0; i--) {
            if (childAt(i).handleInput(event)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        if (handlePointer(event)) {
            notifyPointer(event, false);
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            if (childAt(i).handleRelease(event)) {
                return true;
            }
        }
        return false;
    }

    protected void update(int delta) {
        for (int i = 0; i < children.size(); i++) {
            childAt(i).update(delta);
        }
    }

    protected void onHide() {
        super.onHide();
        for (int i = 0; i < children.size(); i++) {
            childAt(i).onHide();
        }
    }

    protected void onDestroy() {
        for (int i = 0; i < children.size(); i++) {
            childAt(i).onDestroy();
        }
    }

    /** Collects the focusable, shown widgets of the tree in order. */
    final void collectFocusable(Vector out) {
        for (int i = 0; i < children.size(); i++) {
            Command2 c = childAt(i);
            if (c.hasFlag(8192)) {
                if (c.focusable) {
                    out.addElement(c);
                } else if (c instanceof ComponentContainer) {
                    ((ComponentContainer) c).collectFocusable(out);
                }
            }
        }
    }
}
