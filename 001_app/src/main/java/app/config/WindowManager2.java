/*
 * Keeps a stack of WindowDescriptor records for registered windows and coordinates showing,
 * hiding, restoring and destroying them. Registration puts a descriptor at the bottom of
 * windowQueue and swaps the window's listener for the shared defaultHandler, saving the original
 * in the descriptor. Showing moves the descriptor to the end, so last() is the current window.
 * Showing a window that is not yet visible hides the others carrying flag 8192 and records it as
 * their parent. Destroying the top window later re-shows those children, or the new top, with the
 * reversed transition. Queue reads and writes all happen inside blocks synchronized on
 * SettingsStore.getLock().
 */
package app.config;

public final class WindowManager2 {

    /**
     * Ordered bottom to top. A newly registered window sits at index 0 until it is shown, and
     * last() is the window treated as current.
     */
    private static ObjectList windowQueue = new ObjectList();
    /**
     * Installed as the listener of every registered window. The window's own listener is kept in
     * its descriptor's handler.
     */
    private static ListenerRelay defaultHandler = new ListenerRelay();
    private static ClientApp windowFactory = new ClientApp();
    /**
     * Animation codes understood by transitionFor, which swaps 8 with 4 and 16 with 32.
     */
    public static int defaultAnimation = 8;
    public static int defaultAnimIn = 4;
    public static int defaultAnimOut = 16;
    /**
     * While this is null, registered windows get the panel colours and are made non-focusable
     * instead of being attached to a root window.
     */
    private static Banner2 rootWindow = null;
    private static ScreenSetup rootContainer = new ScreenSetup((byte) 0);
    /**
     * True until the first closeAllWindows call, which opens window 0 through showNetworkWindow
     * with account auto-creation. Later calls show window 0 directly.
     */
    private static boolean initialized = true;

    /**
     * Reverses the child's own first animation when the destroyed window was visible, and the
     * destroyed window's otherwise. Example: a hidden old window with prevAnimation 16 gives
     * transitionFor(16) = 32.
     */
    private static int computeTransition(WindowDescriptor newWd, WindowDescriptor oldWd) {
        return transitionFor(oldWd.visible ? newWd.prevAnimation : oldWd.prevAnimation);
    }

    public static ModalWindow createModal(String text, EventListener2 handler, boolean closable) {
        // Modal windows created here always get window id 1 and are registered with animation 0.
        ModalWindow window = ClientApp.createModalWindow(text, closable);
        window.setWindowId(1);

        registerWindowInternal(window, handler, 0);
        // Passing waitUntilVisible as true marks the descriptor not visible, which makes
        // showWindowInternal hide the windows beneath.
        showWindow(window, false, defaultAnimOut, true);

        return window;
    }

    /**
     * Compares by identity, not equals, scanning bottom to top. Returns null for a window that was
     * never registered.
     */
    static WindowDescriptor findDescriptor(CommandEvent window) {
        synchronized (SettingsStore.getLock()) {
            WindowDescriptor wd;
            for (int i = 0; i < windowQueue.size(); ++i) {
                wd = (WindowDescriptor) windowQueue.get(i);

                if (wd.window == window) {
                    return wd;
                }
            }

            return null;
        }
    }

    /**
     * Created with register false, so the dialog only receives a null listener and is neither
     * queued nor shown by this call.
     */
    public static DialogWindow showDialog(String title, String text) {
        return createOptionDialog(title, text, null, null, null, false, -1, -1,
                -12, ColorConstants.DIALOG_COLOR, 2, false);
    }

    /**
     * A negative timeout is clamped to 0, meaning no timeout. With 0, createOptionDialog registers
     * the dialog itself (last argument true). With a positive value that step is skipped, and the
     * dialog is registered below with animation 1 after its timeout is set. Either way it is
     * registered once before showWindow. Example: -5 becomes 0, so hasTimeout is false and
     * registration happens inside createOptionDialog.
     */
    public static DialogWindow showTimedDialog(String title, String text, int timeout) {
        if (timeout < 0) {
            timeout = 0;
        }

        boolean hasTimeout = timeout > 0;
        DialogWindow window = createOptionDialog(title, text,
                new String[]{"_ok"}, new int[]{-1},
                null, false, -1, -1,
                -12, ColorConstants.DIALOG_COLOR, -1, !hasTimeout);
        if (hasTimeout) {
            window.timeout = timeout;

            registerWindowInternal(window, null, 1);
        }

        showWindow(window, false, defaultAnimOut, true);

        return window;
    }

    public static DialogWindow showDialogWithListener(String title, String text, EventListener2 handler) {
        return showOptionDialog(title, text,
                null, null, handler, -1, -1, -12, ColorConstants.DIALOG_COLOR);
    }

    public static DialogWindow showOptionDialog(String title, String text,
            String[] options, int[] commands, EventListener2 handler,
            int x, int y, int style, int displayMode) {
        // The argument named displayMode here lands in showOptionDialogFull's type parameter, and
        // the window id is fixed at 2.
        return showOptionDialogFull(title, text, options, commands, handler,
                false, x, y, style, displayMode, 2);
    }

    /**
     * Registers through createOptionDialog and then shows the dialog. type is passed to pane.init
     * and displayMode becomes the window id.
     */
    public static DialogWindow showOptionDialogFull(String title, String text,
            String[] options, int[] commands, EventListener2 handler,
            boolean centered, int x, int y, int style, int type, int displayMode) {
        DialogWindow window = createOptionDialog(title, text, options, commands,
                handler, centered, x, y, style, type, displayMode, true);
        showWindow(window, false, defaultAnimOut, true);

        return window;
    }

    /**
     * Buttons are built only when options and commands are both non-null. Each button gets
     * position -2,-2, style 1 and the command at the same index. setSoftKeys(style) runs before
     * init.
     */
    private static DialogWindow createOptionDialog(String title, String text,
            String[] options, int[] commands, EventListener2 handler,
            boolean centered, int x, int y, int style, int type, int displayMode,
            boolean register) {
        DialogWindow pane = (DialogWindow) windowFactory.createWindow(2);
        pane.title = title;
        ClientApp.setSoftKeys(style);
        try {
            boolean useButtons = false;

            if (options != null && commands != null) {
                if (options.length != commands.length) {
                    // Unequal lengths throw here, but the catch below logs the error, so init is
                    // skipped while the pane is still positioned and returned.
                    throw new Exception("OptionPane.init(). Invalid argument Exception");
                }
                useButtons = true;
            }

            ActionButton[] buttons = null;

            if (useButtons) {
                buttons = new ActionButton[options.length];
                for (int i = 0; i < options.length; i++) {
                    ActionButton button = new ActionButton(-2, -2, options[i]);
                    button.setStyle(1);
                    button.setCommand(commands[i]);

                    buttons[i] = button;
                }
            }

            pane.init(text, buttons, type, style);
        } catch (Exception e) {
            Log2.getLogger().error(new StringBuffer()
                    .append("Error during creating dialog: ")
                    .append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Runs after the try, so even a pane whose init failed gets its position and window id.
        pane.setPosition(x, y);
        pane.setWindowId(displayMode);

        // Centring overrides the x and y just set with SettingsStore's centre coordinates.
        if (centered) {
            pane.setX(SettingsStore.getCenterX());
            pane.setY(SettingsStore.getCenterY());
        }

        // With register false, the handler is only attached as the listener. The window stays out
        // of windowQueue, so showWindow would log it as not registered.
        if (register) {
            WindowManager2.registerWindowInternal(pane, handler, 0);
        } else {
            pane.listener = handler;
        }

        return pane;
    }

    /**
     * Registers the dialog but does not show it. Soft-key style is fixed at -10, position at 1,2
     * and window id at -1.
     */
    public static DialogWindow showButtonDialog(String title, String text,
            ActionButton[] buttons, EventListener2 handler, int type) {
        DialogWindow pane = (DialogWindow) windowFactory.createWindow(2);
        pane.title = title;
        ClientApp.setSoftKeys(-10);
        try {
            pane.init(text, buttons, type, -10);
        } catch (Exception e) {
            Log2.getLogger().error(new StringBuffer()
                    .append("Error during creating dialog: ")
                    .append(e.getMessage()).toString());
            e.printStackTrace();
        }

        pane.setPosition(1, 2);
        pane.setWindowId(-1);

        registerWindowInternal(pane, handler, 0);

        return pane;
    }

    public static DialogWindow showError(String msg, EventListener2 handler) {
        return showDialogWithListener("_err", msg, handler);
    }

    /**
     * Reads the top of the queue under the lock.
     */
    public static CommandEvent getCurrentWindow() {
        synchronized (SettingsStore.getLock()) {
            // An empty queue yields null rather than an exception.
            return !windowQueue.isEmpty() ? ((WindowDescriptor) windowQueue.last()).window : null;
        }
    }

    /**
     * Matches on getId() and searches from the top, so with duplicate ids the topmost match wins.
     */
    public static CommandEvent getWindowById(int windowId) {
        synchronized (SettingsStore.getLock()) {
            WindowDescriptor wd = findDescriptorById(windowId);

            return wd != null ? wd.window : null;
        }
    }

    /**
     * If a window is already registered under windowId it is returned unchanged; id is applied
     * only to a newly created window.
     */
    public static CommandEvent openWindow(int windowId, int id) {
        return openWindowInternal(windowId, id, 0);
    }

    /**
     * Looks up windowId first and calls the factory only on a miss. A modal window forces
     * registration animation 1. A null from the factory, or any Throwable during creation, is
     * logged.
     */
    private static CommandEvent openWindowInternal(int windowId, int id, int animation) {
        CommandEvent window = getWindowById(windowId);

        if (window == null) {
            try {
                window = windowFactory.createWindow(windowId);

                if (window != null) {
                    window.setWindowId(id);

                    if (window.isModal) {
                        animation = 1;
                    }

                    window.setHidden(false);
                    registerWindowInternal(window, window.listener, animation);
                } else {
                    Log2.getLogger().error(new StringBuffer()
                            .append("Can't create window (id=")
                            .append(id).append(")")
                            .toString());
                }
            } catch (Throwable e) {
                Log2.getLogger().error(new StringBuffer()
                        .append("Exception during creating window with id=")
                        .append(id).append("):\n").append(e.toString())
                        .toString());
                e.printStackTrace();
            }
        }

        return window;
    }

    public static void showNetworkWindow(int windowId, NetworkCallback callback, boolean autoCreateAccount) {
        // A connected guest is disconnected first, unless an account is to be auto-created.
        if (!autoCreateAccount && ConnectionGate.isConnected() && CurrentUser.isGuest()) {
            Log2.getLogger().info(new StringBuffer()
                    .append("!!!!!!!!!!!!!!!!!!!!")
                    .append("showNetworkWindow ")
                    .append("\"refusing guest connection to establish ")
                    .append("connection with not guest server\" windowId=")
                    .append(windowId).toString());
            ConnectionGate.disconnect();
        }

        // The show is deferred to ConnectionGate when an account is wanted but nobody is logged
        // in, or when none is wanted and there is no connection. Otherwise it runs at once with
        // registered false.
        if ((autoCreateAccount && !CurrentUser.isLoggedIn())
                || (!autoCreateAccount && !ConnectionGate.isConnected())) {
            ConnectionGate.enqueue(new WindowShowTask(windowId, false,
                    callback), autoCreateAccount);
        } else {
            handleNetworkShow(windowId, false, callback);
        }
    }

    /**
     * immediate ends up as destroyWindow2's keepChildren through destroyWindowByIdSafe, while
     * restoring the listener and calling close(0) always happen.
     */
    public static void destroyWindowById(int windowId, boolean immediate) {
        Log2.getLogger().info(new StringBuffer()
                .append("destroyWindow(").append(windowId).append(")")
                .toString());
        destroyWindowByIdSafe(windowId, immediate);
    }

    public static void showWindowWithId(int windowId, boolean givePreference,
            int animation, boolean waitUntilVisible) {
        // An unknown id yields null, which showWindowInternal ignores without logging.
        CommandEvent window = getWindowById(windowId);
        showWindow(window, givePreference, animation, waitUntilVisible);
    }

    /**
     * Package entry point that WindowShowTask calls when a deferred network show runs.
     */
    static void handleNetworkWindow(int windowId, boolean registered,
            NetworkCallback callback) {
        handleNetworkShow(windowId, registered, callback);
    }

    public static void logMessage(String message) {
        Notifier.showNotice(message);
    }

    /**
     * Hides only windows carrying flag 8192. Each one gets the transition as its out animation
     * (and as prevAnimation if it has none yet), moves to state 4, and records currentWd as its
     * parent. A failure on one window is logged and the loop continues.
     */
    private static void hideOtherWindows(WindowDescriptor currentWd, int transition) {
        synchronized (SettingsStore.getLock()) {
            for (int i = 0; i < windowQueue.size(); ++i) {
                WindowDescriptor wd = (WindowDescriptor) windowQueue.get(i);
                CommandEvent window = wd.window;

                if (wd == currentWd) {
                    continue;
                }

                try {
                    if (window.hasFlag(8192)) {
                        wd.applyAnimation(transition);

                        window.animationOut = transition;

                        if (SettingsStore.isFocused(window.windowId)) {
                            SettingsStore.setFocusListener((EventListener2) null);
                        }

                        window.setState(4);

                        SettingsStore.notifyWindowHidden(window, window.animationOut, window.flags);
                        window.refresh();

                        // This parent link lets destroyWindow2 bring the window back when
                        // currentWd is destroyed.
                        wd.parent = currentWd;
                    }
                } catch (Throwable e) {
                    Log2.getLogger().error(new StringBuffer()
                            .append("can't hide window: ")
                            .append(window)
                            .append(" reason:\n")
                            .append(e)
                            .append("\n")
                            .toString());
                }
            }
        }
    }

    /**
     * Removes wd and chooses what to show next. Anything is re-shown only when wd was the top and
     * other windows remain. With keepChildren, the windows wd hid are re-shown, or the new top if
     * there are none. Without it, the new top is focused and shown directly when it has flag 8192,
     * and through showWindowInternal otherwise. When wd was not on top, the windows it hid are
     * re-parented to the descriptor just above it.
     */
    static void destroyWindow2(WindowDescriptor wd, boolean findAssignable, boolean keepChildren) {
        WindowDescriptor newAssignTo = null;

        synchronized (SettingsStore.getLock()) {
            if (wd != null) {
                Log2.getLogger().info(new StringBuffer()
                        .append("Destroy ").append(wd.window).toString());
                // Must be read before remove, because afterwards last() is a different descriptor.
                boolean fromTop = wd == windowQueue.last();

                int index = windowQueue.indexOf(wd);

                // Pre-increment steps past wd to the descriptor directly above it. Example: with
                // four descriptors, wd at index 1 gives newAssignTo at index 2, while wd at index
                // 3 (the top) gives none.
                if (index != -1 && (++index < windowQueue.size())) {
                    newAssignTo = (WindowDescriptor) windowQueue.get(index);
                }

                windowQueue.remove(wd);
                if (findAssignable) {
                    // Puts back the listener saved at registration in place of defaultHandler
                    // before close(0) runs.
                    wd.window.listener = wd.handler;
                    wd.window.close(0);
                }

                // The cast requires every destroyed window to be a Command2; anything else throws
                // ClassCastException.
                SettingsStore.registerWidget((Command2) wd.window);

                if (fromTop && !windowQueue.isEmpty()) {
                    if (keepChildren) {
                        ObjectList children = new ObjectList();
                        for (int i = 0; i < windowQueue.size(); ++i) {
                            WindowDescriptor child = (WindowDescriptor) windowQueue.get(i);

                            if (child.parent == wd) {
                                children.add(child);
                                // Cleared so no child keeps pointing at the removed descriptor.
                                child.parent = null;
                            }
                        }

                        if (!children.isEmpty()) {
                            for (int i = 0; i < children.size(); ++i) {
                                WindowDescriptor child = (WindowDescriptor) children.get(i);
                                // newVisibility false leaves each child's visible flag unchanged,
                                // so the focused value passed here has no effect on it.
                                // givePreference false then clears focused.
                                showWindowInternal(child.window, false,
                                        computeTransition(child, wd), child.focused, false);
                            }
                        } else {
                            WindowDescriptor top = (WindowDescriptor) windowQueue.last();

                            if (top != null) {
                                // No children were found, so the new top is re-shown with
                                // preference and its transition is reversed against the destroyed
                                // window.
                                showWindowInternal(top.window, true,
                                        computeTransition(top, wd), top.focused, false);
                            }
                        }
                    } else {
                        WindowDescriptor top = (WindowDescriptor) windowQueue.last();
                        if (top != null) {
                            if (top.window.hasFlag(8192)) {
                                // A flagged top window is only focused and shown; its descriptor
                                // and queue position stay as they are.
                                FocusManager.focus(top.window);
                                top.window.show();
                            } else {
                                showWindowInternal(top.window, true, computeTransition(top, wd), top.focused, false);
                            }
                        }
                    }
                } else if (newAssignTo != null) {
                    for (int i = 0; i < windowQueue.size(); ++i) {
                        WindowDescriptor child = (WindowDescriptor) windowQueue.get(i);
                        if (child.parent == wd) {
                            if (child != newAssignTo) {
                                child.parent = newAssignTo;
                            } else {
                                // Reached when the descriptor just above wd was itself hidden by
                                // wd; its parent link is left unchanged.
                                Log2.getLogger().error("The assignable WindowDescriptor can't be equals to the current!");
                            }
                        }
                    }
                }
            } else {
                Log2.getLogger().info("Can't destroy null window");
            }
        }
    }

    /**
     * Affects later dialogs and openWindowInternal calls only; windows created earlier keep
     * whatever they were built with.
     */
    public static void setWindowFactory(ClientApp factory) {
        windowFactory = factory;
    }

    public static void registerWindow(CommandEvent window, EventListener2 listener) {
        registerWindowInternal(window, listener, 0);
    }

    /**
     * A null window is only logged. Registering the same object twice throws a RuntimeException. A
     * null listener keeps the window's current listener as the saved handler. animation is passed
     * only to notifyWindowShown.
     */
    private static void registerWindowInternal(CommandEvent window, EventListener2 listener, int animation) {
        if (window != null) {
            synchronized (SettingsStore.getLock()) {
                WindowDescriptor descriptor = findDescriptor(window);

                if (descriptor != null) {
                    throw new RuntimeException(new StringBuffer()
                            .append("Window with the given id (")
                            .append(window.getId())
                            .append(") is already registered").toString());
                }

                EventListener2 preparedListener = listener == null ? window.listener : listener;
                descriptor = new WindowDescriptor(window, preparedListener);
                // Index 0 is the bottom, so a new window does not become current until it is
                // shown.
                windowQueue.insertAt(descriptor, 0);

                // From here on, the window's events go to defaultHandler, and the real handler is
                // reachable only through the descriptor.
                window.listener = defaultHandler;

                if (rootWindow != null) {
                    window.attachTo(rootWindow);
                } else {
                    window.setBackgroundColor(AppConfig.PANEL_BG_COLOR);
                    window.textColor = AppConfig.TEXT_COLOR;
                    window.setFocusable(false);
                }

                SettingsStore.notifyWindowShown(window, window.getId(), animation);
            }
        } else {
            Log2.getLogger().error("Cant register null window");
        }
    }

    public static void showWindow(CommandEvent window, boolean givePreference, int transition, boolean waitUntilVisible) {
        showWindowInternal(window, givePreference, transition, waitUntilVisible, true);
    }

    /**
     * Needs a registered window: an unregistered one is logged and a null one is ignored. When
     * newVisibility is true, visible becomes the opposite of waitUntilVisible. A window that is
     * not yet visible hides the others with the reverse of its animation. A visible one becomes
     * the parent of the current top. The descriptor then moves to the top before focus and show.
     */
    private static void showWindowInternal(CommandEvent window, boolean givePreference, int transition, boolean waitUntilVisible, boolean newVisibility) {
        if (window != null) {
            synchronized (SettingsStore.getLock()) {
                Log2.getLogger().info(new StringBuffer().append("Show ").append(window).toString());

                WindowDescriptor wd = findDescriptor(window);

                if (wd != null) {
                    // Windows this one had hidden are handed to its own parent. Example: if C was
                    // hidden by B and B by A, showing B leaves C with parent A.
                    if (wd.parent != null) {
                        WindowDescriptor p = wd.parent;
                        for (int i = 0; i < windowQueue.size(); ++i) {
                            WindowDescriptor w = (WindowDescriptor) windowQueue.get(i);
                            if (w != wd && w.parent == wd) {
                                w.parent = p;
                            }
                        }
                    }
                    wd.parent = null;

                    if (newVisibility) {
                        wd.visible = !waitUntilVisible;
                    }

                    wd.applyAnimation(transition);

                    if (!wd.visible) {
                        // Example: a window whose animation is 16 hides the others with
                        // transitionFor(16) = 32.
                        hideOtherWindows(wd, transitionFor(wd.animation));
                    } else {
                        if (!windowQueue.isEmpty()) {
                            ((WindowDescriptor) windowQueue.last()).parent = wd;
                        }
                    }

                    if (givePreference) {
                        window.setStatus(3);
                    }

                    wd.focused = givePreference;

                    window.animationIn = wd.animation;
                    SettingsStore.notifyShown(window);

                    // Removing and re-adding moves the descriptor to the end, which makes it
                    // current for getCurrentWindow and isActiveWindow.
                    if (windowQueue.contains(wd)) {
                        windowQueue.remove(wd);
                        windowQueue.add(wd);
                    }

                    FocusManager.focus(window);
                    window.show();
                } else {
                    Log2.getLogger().error(new StringBuffer()
                            .append("Can't show window, cuz it's not registered! ")
                            .append(window)
                            .toString());
                }
            }
        }
    }

    public static void handleMainMenuShown(boolean userClick) {
        Log2.getLogger().info(new StringBuffer()
                .append("handleMainMenuShown: ").append(userClick)
                .toString());
        // State is restored only after a user click, and only when SavedState.load returns
        // something non-null.
        if (userClick) {
            String str = SavedState.load();
            if (str != null) {
                StateRestorer.restore(str);
            }
        }
    }

    public static ModalWindow showModalWindow(String text, EventListener2 handler) {
        // Same steps as createModal, with closable fixed to true.
        ModalWindow window = ClientApp.createModalWindow(text, true);
        window.setWindowId(1);

        registerWindowInternal(window, handler, 0);
        showWindow(window, false, defaultAnimOut, true);

        return window;
    }

    public static DialogWindow showDialogNoTimeout(String title, String text, EventListener2 handler) {
        // Registers the dialog but does not show it; a separate showWindow call is needed to
        // display it.
        return createOptionDialog(title, text, null, null, handler,
                false, -1, -1, -12, ColorConstants.DIALOG_COLOR, 2, true);
    }

    public static DialogWindow showOptionDialogNoTimeout(String title, String text,
            String[] options, int[] commands, EventListener2 handler,
            int x, int y, int style, int displayMode) {
        // Neither registers nor shows: the handler becomes the listener, displayMode lands in
        // type, and the window id is fixed at 2.
        return createOptionDialog(title, text, options, commands, handler,
                false, x, y, style, displayMode, 2, false);
    }

    /**
     * After resetting windows, the first call goes through the network path with account
     * auto-creation and later calls show window 0 directly. Both happen while the lock is still
     * held.
     */
    public static void closeAllWindows() {
        synchronized (SettingsStore.getLock()) {
            synchronized (SettingsStore.getLock()) {
                int activeWindowId = 0;

                // Reset windows with a non-zero id from the top until none is left,
                // remembering the window id of the lowest window passed over.
                while (true) {
                    boolean found = false;

                    int activeId = activeWindowId;
                    for (int i = windowQueue.size() - 1; i >= 0; --i) {
                        WindowDescriptor wd = (WindowDescriptor) windowQueue.get(i);

                        if (wd.window.getId() == 0) {
                            activeId = wd.window.windowId;
                        } else {
                            found = true;
                            // One close(0) per pass; the next pass rescans the queue from the top.
                            wd.window.close(0);
                            break;
                        }
                    }

                    // Example, bottom to top: A (id 0, windowId 5), B (id 3), C (id 0, windowId
                    // 7). The first pass records 7 and closes B. If B has then left the queue, the
                    // next pass records 7 and then 5 and finds nothing to close, so 5 becomes
                    // active.
                    activeWindowId = activeId;

                    if (!found) {
                        break;
                    }
                }

                // If no window with id 0 was passed over, the active window id stays at its
                // initial 0.
                SettingsStore.setActiveWindow(activeWindowId);
            }

            if (initialized) {
                initialized = false;
                showNetworkWindow(0, null, true);
            } else {
                showWindow(getOrOpenWindow(0), true, defaultAnimation, true);
            }
        }
    }

    /**
     * findAssignable here becomes destroyWindow2's keepChildren, and its own findAssignable is
     * always true. Unknown ids are only logged.
     */
    private static void destroyWindowByIdSafe(int windowId, boolean findAssignable) {
        synchronized (SettingsStore.getLock()) {
            WindowDescriptor wd = findDescriptorById(windowId);

            if (wd != null) {
                destroyWindow2(wd, true, findAssignable);
            } else {
                Log2.getLogger().info(new StringBuffer()
                        .append("Can't destroy window with id=").append(windowId)
                        .append(", cuz not found").toString());
            }
        }
    }

    private static void handleNetworkShow(int windowId, boolean registered, NetworkCallback callback) {
        Log2.getLogger().info(new StringBuffer()
                .append("handleNetworkWindowShow: ").append(windowId).append(", ")
                .append(callback).toString());

        // A non-null callback takes priority in both of the first two branches and runs instead of
        // any window being shown. Without a callback, window windowId is opened or reused and
        // shown only when registered is true or the user is registered.
        if (!registered && CurrentUser.isGuest() && callback != null) {
            callback.onReady();
        } else if (callback != null) {
            callback.onReady();
        } else if (registered || CurrentUser.isRegistered()) {
            CommandEvent w = WindowManager2.getOrOpenWindow(windowId);

            WindowManager2.showWindow(w, true, defaultAnimation, true);
        }
    }

    /**
     * Changes only the handler restored on destroy; the live listener stays defaultHandler.
     * Windows that are not registered are ignored.
     */
    public static void setWindowListener(CommandEvent window, EventListener2 listener) {
        WindowDescriptor wd = findDescriptor(window);
        if (wd != null) {
            wd.handler = listener;
        }
    }

    public static boolean isWindowActiveById(int id) {
        synchronized (SettingsStore.getLock()) {
            // An unknown id gives null. Registered windows are never null, so the result is then
            // always false.
            return isActiveWindow(WindowManager2.getWindowById(id));
        }
    }

    public static boolean isActiveWindow(CommandEvent window) {
        synchronized (SettingsStore.getLock()) {
            return !windowQueue.isEmpty()
                    && ((WindowDescriptor) windowQueue.last()).window == window;
        }
    }

    /**
     * Uses windowId both as the lookup key and as the id given to a newly created window.
     */
    public static CommandEvent getOrOpenWindow(int windowId) {
        return openWindowInternal(windowId, windowId, 0);
    }

    public static void showMainMenu() {
        // Closes window 1 with code 1 when it is registered; otherwise does nothing.
        CommandEvent p = getWindowById(1);
        if (p != null) {
            p.close(1);
        }
    }

    /**
     * Searches top down, so the most recently shown match wins.
     */
    private static WindowDescriptor findDescriptorById(int windowId) {
        synchronized (SettingsStore.getLock()) {
            WindowDescriptor wd;

            for (int i = windowQueue.size() - 1; i >= 0; --i) {
                wd = (WindowDescriptor) windowQueue.get(i);

                if (wd.window.getId() == windowId) {
                    return wd;
                }
            }

            return null;
        }
    }

    public static ClientApp getWindowFactory() {
        return windowFactory;
    }

    // Swaps each transition with its counterpart; anything unknown maps to 3.
    private static int transitionFor(int animType) {
        // Worked values: 8 gives 4, 4 gives 8, 16 gives 32, 32 gives 16, and the default
        // prevAnimation of -1 gives 3.
        return animType != 8
                ? (animType == 4 ? 8 : (animType == 16 ? 32 : (animType == 32 ? 16 : 3)))
                : 4;
    }

    /**
     * Returns the single ScreenSetup created with byte 0 when the class loads.
     */
    public static ScreenOpener getRootPane() {
        return rootContainer;
    }
}
