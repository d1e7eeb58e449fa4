package app.config;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The root canvas and display manager. It holds the root components (windows, game canvases, key
 * catchers) by layer, runs the frame loop (update, then repaint of what was invalidated) and hands
 * keys and pointer events to the topmost shown root. Every change of the tree happens under
 * getLock(), which SettingsStore.getLock() returns too.
 */
public class RepaintManager extends Canvas implements Runnable {

    public static RepaintManager canvas;
    private static final Object lock = new Object();
    private static final Vector roots = new Vector();
    private static final Vector layers = new Vector();
    private static boolean navigating;
    private static EventListener2 focusListener;
    private static Command2 pendingRelease;
    private static Command2 pressedRoot;
    private static Command2 keyRoot;
    private static final PointerEvent pointer = new PointerEvent();

    public RepaintManager() {
        canvas = this;
        setFullScreenMode(true);
        Thread frames = new Thread(this);
        frames.start();
    }

    public static Object getLock() {
        return lock;
    }

    public static int getScreenWidth() {
        return canvas != null ? canvas.getWidth() : 0;
    }

    public static int getScreenHeight() {
        return canvas != null ? canvas.getHeight() : 0;
    }

    public static int getViewWidth() {
        return getScreenWidth();
    }

    public static int getViewHeight() {
        return getScreenHeight();
    }

    public static int getContentWidth() {
        return getScreenWidth();
    }

    // ---- roots

    /** Adds c as a root at layer (higher layers lie on top) under id. */
    public static void addComponent(Command2 c, int id, int layer) {
        synchronized (lock) {
            c.setId(id);
            int i = roots.size();
            while (i > 0 && ((Integer) layers.elementAt(i - 1)).intValue() > layer) {
                i--;
            }
            roots.insertElementAt(c, i);
            layers.insertElementAt(new Integer(layer), i);
            c.invalidate();
        }
    }

    public static void removeComponent(Command2 c) {
        synchronized (lock) {
            int i = roots.indexOf(c);
            if (i >= 0) {
                roots.removeElementAt(i);
                layers.removeElementAt(i);
                if (focusListener == c) {
                    focusListener = null;
                }
                // A shown component taken off the display is hidden first.
                if (c.hasFlag(8192)) {
                    c.onHide();
                }
                c.onDestroy();
                repaintArea(0, 0, getScreenWidth(), getScreenHeight());
            }
        }
    }

    /** Puts c on top of the roots of its layer. */
    static void bringToFront(Command2 c) {
        synchronized (lock) {
            int i = roots.indexOf(c);
            if (i >= 0) {
                Object layer = layers.elementAt(i);
                roots.removeElementAt(i);
                layers.removeElementAt(i);
                addComponent(c, c.getId(), ((Integer) layer).intValue());
            }
        }
    }

    public static Command2 findById(int id) {
        synchronized (lock) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                Command2 c = (Command2) roots.elementAt(i);
                if (c.getId() == id) {
                    return c;
                }
            }
            return null;
        }
    }

    /** Whether c and all its parents are shown and its root is on the display. */
    public static boolean isVisible(Command2 c) {
        synchronized (lock) {
            while (c.parent != null) {
                if (!c.hasFlag(8192)) {
                    return false;
                }
                c = c.parent;
            }
            return c.hasFlag(8192) && roots.contains(c);
        }
    }

    /** A shown popup menu whose items window provides, or null. */
    static PopupMenu findPopup(CommandEvent window) {
        synchronized (lock) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                Object c = roots.elementAt(i);
                if (c instanceof PopupMenu && ((PopupMenu) c).provider == window && ((Command2) c).hasFlag(8192)) {
                    return (PopupMenu) c;
                }
            }
            return null;
        }
    }

    private static Command2 topRoot() {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Command2 c = (Command2) roots.elementAt(i);
            if (c.hasFlag(8192)) {
                return c;
            }
        }
        return null;
    }

    static void setFocusListener(EventListener2 listener) {
        focusListener = listener;
    }

    static void focusWindow(int windowId) {
        synchronized (lock) {
            for (int i = 0; i < roots.size(); i++) {
                Object c = roots.elementAt(i);
                if (c instanceof CommandEvent && ((CommandEvent) c).windowId == windowId) {
                    focusListener = (CommandEvent) c;
                }
            }
        }
    }

    static EventListener2 getFocusListener() {
        return focusListener;
    }

    /** Whether a window transition is running; windows change at once, so none ever is. */
    public static boolean isTransitionRunning() {
        return false;
    }

    // ---- painting and frames

    /** Repaints r, whose origin is at (x, y) on the screen. */
    public static void repaintRect(Rect r, int x, int y) {
        repaintArea(x + r.getLeft(), y + r.getTop(), r.width, r.height);
    }

    public static void repaintArea(int x, int y, int width, int height) {
        if (canvas != null && width > 0 && height > 0) {
            try {
                canvas.repaint(x, y, width, height);
            } catch (NullPointerException e) {
                // MicroEmulator's event queue can lose a race with its own paint and drop the
                // request: asked again, it queues a new paint.
                canvas.repaint(x, y, width, height);
            }
        }
    }

    protected void paint(Graphics g) {
        synchronized (lock) {
            g.setColor(AppConfig.PANEL_BG_COLOR);
            g.fillRect(0, 0, getWidth(), getHeight());
            for (int i = 0; i < roots.size(); i++) {
                ((Command2) roots.elementAt(i)).paint(g);
            }
        }
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (canvas == this) {
            try {
                Thread.sleep(1000 / AppConfig.FRAME_RATE);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            int delta = (int) (now - last);
            last = now;
            try {
                synchronized (lock) {
                    if (pendingRelease != null) {
                        pendingRelease.handleRelease(pointer);
                        pendingRelease = null;
                    }
                    Object[] all = new Object[roots.size()];
                    roots.copyInto(all);
                    for (int i = 0; i < all.length; i++) {
                        ((Command2) all[i]).update(delta);
                    }
                }
            } catch (Throwable e) {
                Log2.getLogger().error("frame: " + e);
                e.printStackTrace();
            }
        }
    }

    // ---- keys

    public static boolean isNavigating() {
        return navigating;
    }

    /** Leaves key navigation, as a pointer press does. */
    public static void clearFocus() {
        navigating = false;
    }

    /** The widget gets a release on the next frame. */
    public static void queueRelease(Command2 c) {
        pendingRelease = c;
    }

    protected void keyPressed(int keyCode) {
        dispatchKey(keyCode, 0);
    }

    protected void keyReleased(int keyCode) {
        dispatchKey(keyCode, 1);
    }

    protected void keyRepeated(int keyCode) {
        dispatchKey(keyCode, 2);
    }

    /**
     * Soft keys (-6 left, -7 right) reach the top window's handleEvent as 7 and 8 on press. Digits,
     * '#' and '*' pass as key codes, other keys as MIDP game actions.
     */
    private void dispatchKey(int keyCode, int kind) {
        synchronized (lock) {
            navigating = true;
            Command2 top = topRoot();
            if (top == null) {
                return;
            }
            // A key's release and repeats go only to the window that its press went to.
            if (kind == 0) {
                keyRoot = top;
            } else if (top != keyRoot) {
                return;
            }
            int soft = keyCode == -6 ? 7 : keyCode == -7 ? 8 : 0;
            if (soft != 0) {
                if (kind == 0 && top instanceof CommandEvent) {
                    ((CommandEvent) top).handleEvent(soft, top, top);
                }
                return;
            }
            int key = keyCode;
            if (!(keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 || keyCode == KEY_POUND || keyCode == KEY_STAR)) {
                int action = getGameAction(keyCode);
                key = action != 0 ? action : keyCode;
            }
            if (top instanceof CommandEvent) {
                CommandEvent window = (CommandEvent) top;
                if (kind == 0) {
                    window.onKeyPressed(key);
                } else if (kind == 1) {
                    window.onKeyReleased(key);
                } else {
                    window.onKeyRepeated(key);
                }
            } else if (kind == 0) {
                top.handleKey(key);
            } else if (kind == 1) {
                top.handleKeyDown(key);
            }
        }
    }

    /**
     * Arrows move the window's focus; other keys go to the focused widget. A game window's arrows
     * and fire key are the game's: there only its popup takes keys, and the focus stays.
     */
    public static boolean handleKeyPressed(CommandEvent window, Command2 source, int key) {
        Command2 item = keyFocus(window);
        if (item != null && item.hasFlag(8192) && item.handleKey(key)) {
            return true;
        }
        return moveFocus(window, key);
    }

    public static boolean handleKeyReleased(CommandEvent window, Command2 source, int key) {
        Command2 item = keyFocus(window);
        return item != null && item.hasFlag(8192) && item.handleKeyDown(key);
    }

    public static boolean handleKeyRepeated(CommandEvent window, Command2 source, int key) {
        return moveFocus(window, key);
    }

    private static Command2 keyFocus(CommandEvent window) {
        return window instanceof GameWindow ? ((GameWindow) window).popup : window.selection.item;
    }

    private static boolean moveFocus(CommandEvent window, int key) {
        if (window instanceof GameWindow) {
            return false;
        }
        if (key == UP || key == LEFT) {
            return window.selection.move(window, -1);
        }
        if (key == DOWN || key == RIGHT) {
            return window.selection.move(window, 1);
        }
        return false;
    }

    // ---- pointer

    protected void pointerPressed(int x, int y) {
        synchronized (lock) {
            navigating = false;
            pointer.set(x, y, 0, 0, 3, System.currentTimeMillis());
            PointerEvent.referenceY = y;
            pressedRoot = topRoot();
            if (pressedRoot instanceof CommandEvent) {
                ((CommandEvent) pressedRoot).onPointerPressed(pointer);
            } else if (pressedRoot != null) {
                pressedRoot.handleInput(pointer);
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        synchronized (lock) {
            pointer.set(x, y, x - pointer.x, y - pointer.y, 4, System.currentTimeMillis());
            PointerEvent.referenceY = y;
            if (pressedRoot instanceof CommandEvent) {
                ((CommandEvent) pressedRoot).onPointerDragged(pointer);
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        synchronized (lock) {
            pointer.set(x, y, x - pointer.x, y - pointer.y, 6, System.currentTimeMillis());
            Command2 root = pressedRoot;
            pressedRoot = null;
            if (root instanceof CommandEvent) {
                ((CommandEvent) root).onPointerReleased(pointer);
            } else if (root != null) {
                root.handleRelease(pointer);
            }
        }
    }
}
