package app.config;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The window base: a title, one content widget and a soft-key bar. The root canvas hands the top
 * window its keys (onKey*), taps (onPointer*) and soft keys, which reach handleEvent as 7 (left)
 * and 8 (right). close(result) ends the window: listener gets code 2 and reads result.
 */
public class CommandEvent extends ComponentContainer implements EventListener2, Dismissable {

    private static int windowCount;

    public EventListener2 owner;
    /** The display's id of this window, unique among windows. */
    public int windowId = ++windowCount;
    public String title;
    public boolean isModal;
    public int animationIn;
    public int animationOut;
    public int defaultAnim;
    public boolean opaque;
    public boolean active;
    public int result;
    /** The title setContent is given by windows that keep it apart. */
    public String anchor;
    /** Set while the window's layout is out of date. */
    public boolean dirty;
    final FocusManager selection = new FocusManager();
    Command2 content;
    private Screen softKeyBar;
    private int softKeys;
    int status;
    private final Vector pages = new Vector();

    public CommandEvent() {
        this(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight(), null);
    }

    public CommandEvent(int width, int height, String title) {
        this.width = width;
        this.height = height;
        this.title = title;
        flags &= ~8192;
        color = AppConfig.PANEL_BG_COLOR;
    }

    public final void setContent(Command2 content) {
        setContent(content, title, options, softKeys);
    }

    public final void setContent(Command2 content, String title, int options, int softKeys) {
        setContent(content, title, options, softKeys, false);
    }

    /**
     * softKeys is the soft-key set id just given to ClientApp.setSoftKeys (0 none); options go to
     * setOptions. A full-screen window shows no title bar.
     */
    public final void setContent(Command2 content, String title, int options, int softKeys, boolean fullScreen) {
        removeAllChildren();
        this.content = content;
        this.title = fullScreen ? null : title;
        setOptions(options);
        softKeyBar = softKeys != 0 ? ClientApp.setSoftKeys(softKeys) : null;
        if (content != null) {
            addChild(content);
        }
        for (int i = 0; i < pages.size(); i++) {
            addChild((Page) pages.elementAt(i));
        }
    }

    /** Puts content in place of the present one, keeping title and soft keys. */
    public final void replaceContent(Command2 content) {
        if (this.content != null) {
            removeChild(this.content);
        }
        this.content = content;
        if (content != null) {
            insertChild(content, 0);
        }
        layout();
    }

    /** A soft-key value the window keeps for its own setContent call. */
    public final void setSoftKeys(int softKeys) {
        this.softKeys = softKeys;
    }

    public final int getSoftKeys() {
        return softKeys;
    }

    /** A page shows over the content, at the window's top-left corner, until removed. */
    public final void addPage(Page page) {
        if (page != null && !pages.contains(page)) {
            pages.addElement(page);
            addChild(page);
        }
    }

    public final void removePage(Page page) {
        if (pages.removeElement(page)) {
            removeChild(page);
        }
    }

    public final void setResult(int result) {
        this.result = result;
    }

    public final void setWindowId(int id) {
        setId(id);
    }

    public final void setHidden(boolean hidden) {
        setVisible(!hidden);
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public void attachTo(Banner2 background) {
        setBackgroundImage(background);
    }

    /** 3 asks for the key focus on the first focusable widget when the window is shown. */
    public final void setStatus(int status) {
        this.status = status;
    }

    private boolean everShown;

    /** State 4 hides the window. */
    protected void setState(int state) {
        if (state == 4 && hasFlag(8192)) {
            setVisible(false);
            onHide();
            onVisibilityChanged(false);
        }
    }

    public void show() {
        // A window is visible from its creation: its first show is its first change to visible.
        boolean wasShown = hasFlag(8192) && everShown;
        everShown = true;
        setVisible(true);
        layout();
        if (status == 3 && selection.item == null) {
            selection.move(this, 1);
        }
        onShow();
        if (!wasShown) {
            onVisibilityChanged(true);
        }
    }

    public void refresh() {
        invalidate();
    }

    /** Ends the window with result; the listener gets code 2. */
    public void close(int result) {
        this.result = result;
        onClose();
        if (listener != null) {
            listener.handleEvent(2, this, this);
        }
    }

    /** A child's action 1 carries its command to onCommand. */
    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 1 && target != this && target != null) {
            onCommand(target.command);
        }
    }

    protected void onCommand(int command) {
    }

    protected void onShow() {
    }

    protected void onClose() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    /** Asks the window to load its data again. */
    protected void refreshAll() {
    }

    public void onOrientationChanged(boolean landscape) {
    }

    protected void update(int delta) {
        super.update(delta);
        lateUpdate(delta);
    }

    protected void lateUpdate(int delta) {
    }

    // ---- keys and pointer, from the root canvas

    public boolean onKeyPressed(int key) {
        return RepaintManager.handleKeyPressed(this, this, key);
    }

    public boolean onKeyReleased(int key) {
        return RepaintManager.handleKeyReleased(this, this, key);
    }

    public boolean onKeyRepeated(int key) {
        return RepaintManager.handleKeyRepeated(this, this, key);
    }

    public boolean onPointerPressed(PointerEvent e) {
        return handleInput(e);
    }

    /** A release on the soft-key bar is soft key 7 on its left half, 8 on its right. */
    public boolean onPointerReleased(PointerEvent e) {
        if (softKeyBar != null && hasFlag(8192) && e.y >= bounds.getBottom() - softKeyBar.bounds.height
                && contains(e.x, e.y)) {
            handleEvent(e.x < bounds.getLeft() + bounds.width / 2 ? 7 : 8, this, this);
            return true;
        }
        return handleRelease(e);
    }

    /** A drag scrolls what lies under it. */
    public boolean onPointerDragged(PointerEvent e) {
        return handleDrag(e);
    }

    // ---- layout and paint

    private int titleHeight() {
        return title != null ? BitmapFont.getBoldFont().getHeight() + Theme.BORDER * 2 : 0;
    }

    /** Windows with x or y below 0 are centred on the screen. */
    protected void layoutUpdate(int width, int height) {
        bounds.width = resolve(this.width, width, preferredWidth());
        int barH = softKeyBar != null ? softKeyBar.preferredHeight() : 0;
        int top = titleHeight();
        int contentH = 0;
        if (content != null) {
            content.layoutUpdate(bounds.width - getPadWidth(), Math.max(0, height - top - barH - getPadHeight()));
            contentH = content.bounds.height;
        }
        bounds.height = resolve(this.height, height, top + contentH + barH + getPadHeight());
        if (content != null) {
            place(content, padLeft, top + padTop, bounds.width - getPadWidth(), bounds.height - top - barH - getPadHeight());
        }
        for (int i = 0; i < pages.size(); i++) {
            Page page = (Page) pages.elementAt(i);
            page.layoutUpdate(bounds.width, bounds.height);
            place(page, 0, 0, bounds.width, bounds.height);
        }
        bounds.x = x < 0 ? (width - bounds.width) / 2 : x;
        bounds.y = y < 0 ? (height - bounds.height) / 2 : y;
    }

    protected int getContentWidth() {
        return content != null ? content.preferredWidth() : 0;
    }

    protected void paintContent(Graphics g) {
        super.paintContent(g);
        int left = bounds.getLeft();
        int top = bounds.getTop();
        if (title != null) {
            g.setColor(textColor);
            BitmapFont.getBoldFont().draw(g, left + bounds.width / 2, top + Theme.BORDER,
                    Graphics.HCENTER | Graphics.TOP, Localizer.text(title));
        }
        if (softKeyBar != null) {
            // The bar is shared by the windows of one soft-key set: laid out for this one here.
            softKeyBar.layoutUpdate(bounds.width, bounds.height);
            softKeyBar.bounds.x = 0;
            softKeyBar.bounds.y = bounds.height - softKeyBar.bounds.height;
            g.translate(left, top);
            softKeyBar.setVisible(true);
            softKeyBar.paint(g);
            g.translate(-left, -top);
        }
    }
}
