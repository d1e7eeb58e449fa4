/*
 * Wraps one child widget: it lays the child out inside its own padding, paints it shifted to its
 * own top-left corner, and passes pointer presses and releases, frame updates, hiding and
 * destruction down to it.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * A widget around one child, the content, placed in it by the child's align bits. icon is the
 * frame strip a subclass paints behind the content.
 */
public class ContainerView extends Command2 {

    Command2 content;
    Banner2 icon;

    /**
     * Unlinks the old child before linking the new one; child may not be null, since its parent is
     * set without a check.
     */
    public final void setChild(Command2 child) {
        if (content != null) {
            content.parent = null;
        }
        content = child;
        child.parent = this;
    }

    public void setBackgroundImage(Banner2 image) {
        icon = image;
        invalidate();
    }

    public void setTextColor(int color) {
        super.setTextColor(color);
        if (content != null) {
            content.setTextColor(color);
        }
    }

    protected int getContentWidth() {
        return content != null ? content.preferredWidth() : 0;
    }

    protected int getContentHeight() {
        return content != null ? content.preferredHeight() : 0;
    }

    /**
     * The width is settled first so the content can be laid out in it less the padding; the height
     * is then at least the content's laid-out height plus padding, so this order matters.
     */
    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        if (content != null) {
            content.layoutUpdate(bounds.width - getPadWidth(), height - getPadHeight());
        }
        bounds.height = resolve(this.height, height, content != null
                ? Math.max(preferredHeight(), content.bounds.height + getPadHeight()) : preferredHeight());
        if (content != null) {
            place(content, padLeft, padTop, bounds.width - getPadWidth(), bounds.height - getPadHeight());
        }
    }

    /** Paints the content only; a subclass paints what lies behind it. */
    public void paint(Graphics g) {
        if (hasFlag(8192) && content != null) {
            // The content's bounds are relative to this widget, hence the translate before
            // painting and its undo after.
            int left = bounds.getLeft();
            int top = bounds.getTop();
            g.translate(left, top);
            content.paint(g);
            g.translate(-left, -top);
        }
    }

    public boolean handleInput(PointerEvent event) {
        // A hit on this widget always runs onPointerPress, but returns true only when the content
        // also takes the event.
        if (handlePointer(event)) {
            onPointerPress();
            return content != null && content.handleInput(event);
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        if (handlePointer(event)) {
            onPointerRelease();
            return content != null && content.handleRelease(event);
        }
        return false;
    }

    protected void update(int delta) {
        if (content != null) {
            content.update(delta);
        }
    }

    protected void onHide() {
        super.onHide();
        if (content != null) {
            content.onHide();
        }
    }

    protected void onDestroy() {
        if (content != null) {
            content.onDestroy();
        }
    }
}
