package app.config;

import javax.microedition.lcdui.Graphics;

/**
 * The widget base. bounds is relative to the parent's top-left corner (to the screen for a root).
 * width and height are the requested sizes: 0 or more is fixed, -200 fills the parent, any other
 * negative value takes the widget's own size. Flags: 8192 shown, 32 enabled, 512 focused.
 * align holds Graphics anchor bits (1 HCENTER, 2 VCENTER, 8 RIGHT, 32 BOTTOM) for the place in the
 * parent.
 */
public class Command2 {

    public Rect bounds = new Rect();
    public int x;
    public int y;
    public int width = -1;
    public int height = -1;
    Command2 parent;
    public int flags = 8192 | 32;
    public int options;
    int style;
    int id;
    int lastId;
    int shiftX;
    int shiftY;
    /** Space a column of widgets leaves below this one. */
    public int marginBottom;
    /** How far a scrolled container has moved its children up. */
    int scrollY;
    int color = -1;
    public int textColor = ColorConstants.DEFAULT_COLOR;
    BitmapFont font;
    public Banner2 backgroundImage;
    public EventListener2 clickListener;
    /** Hears the widget's events (a window's close, a list's selection and activation). */
    public EventListener2 listener;
    /** Paints the widget in its parent's place and hears its pointer events, when set. */
    public EventHandler actionListener;
    /** A background painted under the colour, when set. */
    Palette palette;
    int command;
    int tag;
    boolean borderVisible;
    boolean clipChildren;
    int align;
    int padLeft;
    int padTop;
    int padRight;
    int padBottom;
    boolean focusable;

    public static int combineIds(int high, int low) {
        return (high << 16) | (low & 0xFFFF);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public final void setCommand(int command) {
        this.command = command;
    }

    /** A value the widget's owner keeps with it. */
    public final int getTag() {
        return tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    /** The value the widget reports with its action: its options. */
    public final int getValue() {
        return options;
    }

    /** The widget's own state; the base has none. */
    public int getState() {
        return 0;
    }

    public final void setListener(EventListener2 listener) {
        this.listener = listener;
    }

    public final void setPointerListener(EventHandler handler) {
        actionListener = handler;
    }

    public final void setParent(Command2 parent) {
        this.parent = parent;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFlag(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    public final void setOptions(int options) {
        this.options = options;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public void setVisible(boolean visible) {
        if (hasFlag(8192) != visible) {
            setFlag(8192, visible);
            invalidate();
        }
    }

    public final void setVisibleState(boolean visible, boolean animate) {
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        setSelected(enabled);
    }

    public void setSelected(boolean selected) {
        setFlag(32, selected);
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setEditable(boolean editable) {
        setFocusable(editable);
    }

    /** A state of the widget's own; the base has none. */
    protected void setState(int state) {
    }

    public final void setAlign(int align) {
        this.align = align;
    }

    public void setFont(BitmapFont font) {
        this.font = font;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public final void setBold(boolean bold) {
        setFont(bold ? BitmapFont.getBoldFont() : BitmapFont.getDefaultFont());
    }

    public final void setHighlight(int color) {
        setTextColor(color);
    }

    public final void setBackground(Palette palette) {
        this.palette = palette;
        invalidate();
    }

    /** A frame in the text colour around the widget. */
    public final void setBorderVisible(boolean visible) {
        borderVisible = visible;
    }

    /** Children paint only inside the widget's bounds. */
    public final void setClipChildren(boolean clip) {
        clipChildren = clip;
    }

    /** Takes all the space the parent gives, both ways. */
    public final void setExpand(boolean expand) {
        if (expand) {
            width = -200;
            height = -200;
        }
    }

    public final void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    public final int getColor() {
        return color;
    }

    public void setBackgroundImage(Banner2 image) {
        backgroundImage = image;
        invalidate();
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public final void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public final int getPadWidth() {
        return padLeft + padRight;
    }

    public final int getPadHeight() {
        return padTop + padBottom;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        bounds.width = Math.max(width, 0);
        bounds.height = Math.max(height, 0);
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        setSize(width, height);
        bounds.x = x;
        bounds.y = y;
    }

    // ---- layout

    /** The size the content needs, padding left out. */
    protected int getContentWidth() {
        return 0;
    }

    protected int getContentHeight() {
        return 0;
    }

    final int preferredWidth() {
        return width >= 0 ? width : getContentWidth() + getPadWidth();
    }

    final int preferredHeight() {
        return height >= 0 ? height : getContentHeight() + getPadHeight();
    }

    static int resolve(int requested, int available, int preferred) {
        if (requested >= 0) {
            return requested;
        }
        return requested == -200 ? available : Math.min(preferred, available);
    }

    /** Takes its size within the space given; containers then place their children. */
    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        bounds.height = resolve(this.height, height, preferredHeight());
    }

    /** Lays the whole tree out again, from its root, and repaints it. */
    public void layout() {
        if (parent != null) {
            parent.layout();
        } else {
            layoutUpdate(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight());
            invalidate();
        }
    }

    protected void onChildChanged(Command2 child) {
        layout();
    }

    /** Places a child of the given size in the inner area (x, y, w, h) by its align bits. */
    static void place(Command2 child, int x, int y, int w, int h) {
        Rect b = child.bounds;
        int a = child.align;
        b.x = (a & 1) != 0 ? x + (w - b.width) / 2 : (a & 8) != 0 ? x + w - b.width : x;
        b.y = (a & 2) != 0 ? y + (h - b.height) / 2 : (a & 32) != 0 ? y + h - b.height : y;
    }

    // ---- position

    /** The x of the parent's origin on the screen, or relative to an ancestor. */
    public final int getAbsoluteX(Command2 relativeTo) {
        int ax = 0;
        for (Command2 p = parent; p != null && p != relativeTo; p = p.parent) {
            ax += p.bounds.getLeft();
        }
        return ax;
    }

    public final int getAbsoluteY(Command2 relativeTo) {
        int ay = 0;
        for (Command2 p = parent; p != null && p != relativeTo; p = p.parent) {
            ay += p.bounds.getTop() - p.scrollY;
        }
        return ay;
    }

    /** Whether the screen point lies inside the widget. */
    public final boolean contains(int px, int py) {
        int left = getAbsoluteX(null) + bounds.getLeft();
        int top = getAbsoluteY(null) + bounds.getTop();
        return px >= left && py >= top && px < left + bounds.width && py < top + bounds.height;
    }

    /** Whether the widget overlaps the clip of g, whose origin is the parent's. */
    public final boolean intersects(Graphics g) {
        return bounds.getLeft() < g.getClipX() + g.getClipWidth() && bounds.getRight() >= g.getClipX()
                && bounds.getTop() < g.getClipY() + g.getClipHeight() && bounds.getBottom() >= g.getClipY();
    }

    /** The window the widget sits in, or null. */
    final CommandEvent getWindow() {
        Command2 c = this;
        while (c != null && !(c instanceof CommandEvent)) {
            c = c.parent;
        }
        return (CommandEvent) c;
    }

    // ---- painting and frames

    /** Repaints the widget's area of the screen. */
    public final void invalidate() {
        RepaintManager.repaintArea(getAbsoluteX(null) + bounds.getLeft(), getAbsoluteY(null) + bounds.getTop(),
                bounds.width, bounds.height);
    }

    /** g's origin is the parent's top-left corner. Nothing paints without flag 8192. */
    public void paint(Graphics g) {
        if (hasFlag(8192) && intersects(g)) {
            if (palette != null) {
                palette.paint(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            }
            if (backgroundImage != null) {
                Draw.drawPanel(g, bounds, backgroundImage);
            } else if (color != -1) {
                g.setColor(color);
                g.fillRect(bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height);
            }
            paintContent(g);
            if (borderVisible) {
                g.setColor(textColor);
                g.drawRect(bounds.getLeft(), bounds.getTop(), bounds.width - 1, bounds.height - 1);
            }
            paintOverlay(g);
        }
    }

    protected void paintContent(Graphics g) {
    }

    /** Marks the key focus. */
    protected void paintOverlay(Graphics g) {
        if (hasFlag(512)) {
            Draw.drawPanel(g, bounds.getLeft(), bounds.getTop(), bounds.width, bounds.height, Theme.CARET_COLOR);
        }
    }

    /** Called once a frame with the milliseconds since the last one. */
    protected void update(int delta) {
    }

    protected void onHide() {
        onCancel();
    }

    /** Drops an interaction in progress. */
    protected void onCancel() {
    }

    protected void onDestroy() {
    }

    // ---- input

    /** A key press: MIDP game actions (1 up, 2 left, 5 right, 6 down, 8 fire) or key codes. */
    public boolean handleKey(int keyCode) {
        return false;
    }

    /** A key release. */
    public boolean handleKeyDown(int keyCode) {
        return false;
    }

    public boolean isFireKey(int keyCode) {
        return keyCode == 8;
    }

    /** The hit test of a pointer event; a focusable widget that is hit takes the key focus. */
    public final boolean handlePointer(PointerEvent event) {
        boolean hit = hasFlag(8192) && contains(event.x, event.y);
        CommandEvent window = getWindow();
        if (hit && focusable && window != null) {
            window.selection.select(this);
        }
        return hit;
    }

    /** A pointer press; true when the widget took it. */
    public boolean handleInput(PointerEvent event) {
        if (handlePointer(event)) {
            onPointerPress();
        }
        return false;
    }

    public boolean handleRelease(PointerEvent event) {
        if (handlePointer(event)) {
            onPointerRelease();
        }
        return false;
    }

    public void onPointerCancel(PointerEvent event) {
        if (actionListener != null) {
            actionListener.onComponentPointerCancelled(this);
        }
    }

    /** Tells the delegate of a press (pressed) or release on the widget. */
    final void notifyPointer(PointerEvent event, boolean pressed) {
        if (actionListener != null) {
            if (pressed) {
                actionListener.onComponentPointerPressed(this, event, true);
            } else {
                actionListener.onComponentPointerReleased(this, event);
            }
        }
    }

    protected void onPointerPress() {
    }

    protected void onPointerRelease() {
    }

    /** Sends code to the click listener, else to the widget's window. */
    public final void sendAction(int code) {
        if (clickListener != null) {
            clickListener.handleEvent(code, this, this);
        } else {
            CommandEvent window = getWindow();
            if (window != null && window != this) {
                window.handleEvent(code, this, this);
            }
        }
    }
}
