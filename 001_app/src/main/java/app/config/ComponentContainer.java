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
            h = horizontal ? Math.max(h, ch) : h + ch + (i > 0 ? gap : 0);
        }
        return h;
    }

    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        int innerW = bounds.width - getPadWidth();
        int innerH = height - getPadHeight();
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
                c.layoutUpdate(innerW, Math.max(0, innerH - used));
                used += c.bounds.height + gap;
                across = Math.max(across, c.bounds.width);
            }
        }
        used = Math.max(0, used - gap);
        bounds.height = resolve(this.height, height, (horizontal ? across : used) + getPadHeight());
        innerH = bounds.height - getPadHeight();
        // Horizontal rows are centred as a whole; each child keeps its align across the row.
        int pos = horizontal ? padLeft + Math.max(0, innerW - used) / 2 : padTop;
        for (int i = 0; i < children.size(); i++) {
            Command2 c = childAt(i);
            if (horizontal) {
                place(c, pos, padTop, c.bounds.width, innerH);
                pos += c.bounds.width + gap;
            } else {
                place(c, padLeft, pos, innerW, c.bounds.height);
                pos += c.bounds.height + gap;
            }
        }
    }

    protected void paintContent(Graphics g) {
        int left = bounds.getLeft();
        int top = bounds.getTop();
        g.translate(left, top);
        for (int i = 0; i < children.size(); i++) {
            childAt(i).paint(g);
        }
        g.translate(-left, -top);
    }

    /** The topmost child that takes the press wins. */
    public boolean handleInput(PointerEvent event) {
        if (!handlePointer(event)) {
            return false;
        }
        onPointerPress();
        for (int i = children.size() - 1; i >= 0; i--) {
            if (childAt(i).handleInput(event)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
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
