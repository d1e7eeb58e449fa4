/*
 * Runs one table's game screen: a game area that subclasses paint and tick, above a bottom bar
 * that holds key-mapped action buttons and either the table chat or another panel. update() drives
 * three things: the subclass tick, a once-per-second tournament countdown, and a queue of dialogs
 * and windows shown one at a time. Showing a queued window moves this window to STATE_HIDDEN, and
 * the shared ModeSwitchListener restores the saved state when that window reports action 2. While
 * a countdown is shown, game actions, keys and pointer presses are not passed to the subclass.
 * Swipes and the 0, # and * keys switch tables or open menus, and closing the window stops
 * spectating and releases its table.
 */
package app.config;

import com.sixthsensegames.client.android2me.bridge.advertisement.ogury.OguryBridge;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class GameWindow extends CommandEvent implements EventHandler, EventListener2 {

    private static final Rect unitRect = new Rect(0, 0, 1, 1);

    /**
     * Current mode: one of the STATE_ constants, or -1 before the constructor's first setMode.
     * ModeSwitchListener also writes it directly.
     */
    int state = -1;

    /**
     * Flipped on each change into STATE_REVEALED and cleared on STATE_SUSPEND.
     */
    private boolean toggled = false;

    /**
     * True while the tournament countdown panel is shown. It also stops onGameAction, handleKey
     * and handleGamePointer from being called.
     */
    public boolean timerActive = false;

    /** The user watches this table without a place at it. */
    public boolean spectating = true;

    /**
     * Countdown time left, lowered only in whole steps of at least one second.
     */
    private long remainingMillis = 0;

    /**
     * State saved on entering STATE_HIDDEN and restored when the shown queued window reports
     * action 2.
     */
    int previousState = -1;

    static final int STATE_REVEALED = 0;
    static final int STATE_SUSPEND  = 2;
    static final int STATE_HIDDEN   = 3;

    /**
     * Registered with each window shown through openWindow or the queue, and passed to each dialog
     * this class creates, so closing them can bring the state back from STATE_HIDDEN.
     */
    ModeSwitchListener tableListener = new ModeSwitchListener(this);

    /**
     * Buttons in slot order; null entries are spacers.
     */
    ActionButton[] buttons;
    /**
     * Key code for the button at the same index, matched in onKeyPressed and onKeyReleased; null
     * when no buttons are set.
     */
    private int[] buttonIds = null;

    /**
     * Separate component registered with RepaintManager under windowId and removed in onClose.
     */
    GameCanvas gameCanvas;

    /**
     * Page registered through addPage by setChatAreaContent and removed when it is replaced.
     */
    private Page  currentPanel  = null;
    /**
     * FIFO of QueuedWindow entries; update shows the first one when the window can.
     */
    private Vector pendingWindows = new Vector();

    private TextBox timerLabel = null;

    /**
     * Text key used to format the countdown label with the remaining time.
     */
    private String  messageKey;

    private ComponentContainer tournamentPanel = null;

    /**
     * Milliseconds gathered since the countdown label last changed.
     */
    private int elapsedMillis = 0;

    /**
     * Entry last shown from the queue, cleared through resetCurrentQueued.
     */
    private QueuedWindow currentQueued = null;

    private GridLayout  bottomBar = null;
    private ChatPanel   chatPanel = null;

    /**
     * Set by a press on the chat bar. A release there opens the main menu only while it is set.
     */
    private boolean pendingSelection = false;
    /**
     * First id from -1000 upward that RepaintManager has no component for.
     */
    private int     windowId;

    private ComponentContainer mainPanel;
    Command2 popup;
    public ComponentContainer gamePanel;

    /**
     * Builds the layout and binds the current table's chat. Throws IllegalStateException when that
     * table has no chat model. Ends in STATE_REVEALED, so toggled starts true.
     */
    public GameWindow() {
        super(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight(), "_gamename");
        setPadding(0, 0, 0, 0);
        attachTo((Banner2)null);
        windowId = -1000;
        // Steps up until the id is free: if -1000 and -999 are taken, the canvas gets -998.
        while (RepaintManager.findById(windowId) != null) {
            windowId++;
        }

        gameCanvas = new GameCanvas(this);
        gameCanvas.setId(windowId);
        gameCanvas.setVisible(false);
        RepaintManager.addComponent(gameCanvas, windowId, 0);
        opaque = true;

        // One column and two rows: the game panel on top, the bottom bar below.
        GridLayout rootLayout = new GridLayout(new int[] { -200 }, new int[] { -201, -200 });
        rootLayout.setExpand(true);
        rootLayout.setBackgroundColor(GameConfig.PANEL_COLOR);
        rootLayout.setFocusable(false);

        // Row 0 starts at height 0 and holds the buttons, and setBottomPanel opens it. Row 1 holds
        // the chat or mainPanel.
        bottomBar = new GridLayout(new int[] { -200 }, new int[] { 0, -200 });
        bottomBar.setOptions(33);
        bottomBar.setWidth(RepaintManager.getScreenWidth());
        bottomBar.setHeight(-1);
        bottomBar.setExpand(true);

        chatPanel = new ChatPanel(null, false);
        chatPanel.messageList.scrollBar.setWidth(4);
        ((Command2)chatPanel).setPointerListener(this);
        chatPanel.setInputEnabled(false);
        chatPanel.setHeaderFont(FontFactory.getFont(GameConfig.FIRST_CODE));
        chatPanel.showTimestamps = false;
        chatPanel.showAvatars = false;
        if (GameConfig.FLAG_CE)
            ((Command2)chatPanel).setBackgroundImage(FontFactory.getImage(DisplayType.CHAT_BACKGROUND));
        chatPanel.headerColor = GameConfig.HEADER_BG_ALT;
        chatPanel.bodyColor = GameConfig.BODY_BG_ALT;
        chatPanel.maxMessages = GameConfig.MAX_BUFFER_ALT;
        setChatTitle(FontFactory.getFont(ChipIds.CHAT_FONT));
        ChatModel chatModel = ChatManager.getChatFor(ErrorHandler.getCurrentTable());
        if (chatModel == null) {
            throw new IllegalStateException("game chat is null");
        }
        chatPanel.setChat(chatModel);
        ((Command2)chatPanel).setPadding(GameConfig.ONE_10, GameConfig.ONE_11, GameConfig.ONE_12, GameConfig.ONE_13);
        ((Command2)chatPanel).setOptions(33);
        ((Command2)chatPanel).actionListener = this;
        ((Command2)chatPanel).setWidth(getPanelWidth());
        ((Command2)chatPanel).setBorderVisible(false);
        ((Command2)chatPanel).setClipChildren(true);

        // Wrapper that setChatAreaContent fills when something replaces the chat.
        mainPanel = new ComponentContainer();
        mainPanel.setWidth(getPanelWidth());
        mainPanel.setClipChildren(true);
        mainPanel.setOptions(1);
        // Puts the chat into bottom row 1 before anything else is shown there.
        setChatAreaContent((Command2)null, (Page)null);
        setChatTitle(FontFactory.getFont(ChipIds.CHAT_FONT));

        // Fixed size from getGameWidth and getGameHeight, whatever the screen size.
        ComponentContainer gamePanel = new ComponentContainer();
        gamePanel.setSize(getGameWidth(), getGameHeight());
        gamePanel.actionListener = this;
        gamePanel.setOptions(1);
        // The title, the countdown and the popups lie over the game, each where its align puts it.
        gamePanel.layered = true;
        this.gamePanel = gamePanel;

        rootLayout.setCell(gamePanel, 0, 0);
        rootLayout.setCell(bottomBar, 0, 1);

        setContent(rootLayout, title, 4096, windowId, true);
        setMode(STATE_REVEALED);
        // A table with tournament data may start its countdown right away.
        Table2 table = ErrorHandler.getTableFor(this);
        if (table != null) {
            setupTable(table);
        }
    }

    /**
     * Formats messageKey with the remaining time. Does nothing when no countdown is shown.
     */
    private void updateTimerLabel() {
        if (timerLabel != null) {
            timerLabel.setText(Calc.format(messageKey, new String[] {
                    TextMetrics.formatTime(remainingMillis)
                }, true));
        }
    }

    /**
     * On devices without a touch screen, prepends s so the label shows its key: withPrefix("3.",
     * "_start") gives "3._start". With a touch screen only text is returned.
     */
    public static String withPrefix(String s, String text) {
        String prefix = !Log2.hasTouchScreen() ? String.valueOf(String.valueOf(s)) : "";
        return String.valueOf(String.valueOf(prefix)) + text;
    }

    /**
     * Lets ModeSwitchListener clear the private current entry; the result is always null.
     */
    static QueuedWindow resetCurrentQueued(GameWindow gameWindow) {
        return gameWindow.currentQueued = null;
    }

    /**
     * Adds the dialog at the end of the queue and returns the entry, so the caller can set its
     * timeout.
     */
    private QueuedWindow enqueueWindow(DialogWindow dialog) {
        QueuedWindow qw = new QueuedWindow(dialog);
        pendingWindows.addElement(qw);
        return qw;
    }

    /**
     * Builds a dialog that reports to tableListener. A timeout of -1 is turned into -10 before it
     * is passed on. Options bit 0x1 is always set, and 0x2 only with autoClose. emulNetworkErrors
     * becomes the vertical offset and newHeight the dialog's timeout field.
     */
    private DialogWindow createDialog(String title, String text, String[] text1 ,
            int[] resultCode, int panelWidth, int padding, int timeout, int notChange2, int panelBg, int emulNetworkErrors, boolean locked, boolean autoClose, int newHeight) {
        int timeout1 = timeout == -1 ? -10 : timeout;
        DialogWindow dialog = WindowManager2.showOptionDialogNoTimeout(title, text, text1, resultCode, tableListener, panelWidth, padding, timeout1, notChange2);
        int wProps = dialog.options | 0x1;
        if (autoClose)
            wProps |= 0x2;
        dialog.setOptions(wProps);
        dialog.setOffset(0,  emulNetworkErrors);
        dialog.timeout = newHeight;
        return dialog;
    }

    /**
     * Fetches the window by id, opening it if needed, and shows it.
     */
    public static void openView(int windowId, boolean reverse, int flags, boolean fullscreen) {
        CommandEvent window = WindowManager2.getOrOpenWindow(windowId);
        WindowManager2.showWindow(window, reverse, flags, fullscreen);
    }

    /**
     * With newPanel true, the old buttons and their key map are dropped first. Row 0 is NINETY_SIX
     * high with a command and collapses to 0 with null.
     */
    private void setBottomPanel(Command2 command, boolean newPanel) {
        if (newPanel) {
            bottomBar.setCell(null, 0, 0);
            buttons = null;
            buttonIds = null;
        }
        bottomBar.setCell(command, 0, 0);
        int alpha = command != null ? GameConfig.NINETY_SIX : 0;
        bottomBar.setRowHeight(alpha, 0);
        layout();
    }

    /**
     * Sets the font of chat messages.
     */
    private void setChatTitle(BitmapFont font) {
        chatPanel.setMessageFont(font);
    }

    /**
     * Each label may be a String (a new styled button), an ActionButton (used as given) or null
     * (an empty spacer slot); any other type throws IllegalArgumentException. icons supplies each
     * button's id, which is the sender id that handleEvent checks, and align becomes buttonIds.
     * Null or empty labels clear the bar.
     */
    private void buildButtons(Object[] labels, int[] icons, int[] align) {
        if (labels == null || labels.length == 0) {
            setBottomPanel(null, true);
            return;
        }

        int count = labels.length;
        // Buttons go in odd slots, with even gap slots around them: 2 labels make 5 slots, with
        // buttons at 1 and 3.
        int[] rows = GridLayout.repeat(count * 2 + 1, new int[] { -200, -201 });
        int[] cols = { -200 };
        GridLayout panel = new GridLayout(rows, cols);
        panel.setExpand(true);
        buttons = new ActionButton[count];
        BitmapFont buttonFont = FontFactory.getFont(ChipIds.LABEL_FONT);

        for (int i = 0; i < count; i++) {
            ActionButton button;
            if (labels[i] instanceof String) {
                button = new ActionButton((String)labels[i]);
                ((TextLabel)button.content).textColor = GameConfig.whiteTint;
                ScreenManager.styleButton(button);
                button.content.setFont(buttonFont);
            } else if (labels[i] instanceof ActionButton) {
                button = (ActionButton)labels[i];
            } else {
                if (labels[i] != null) {
                    throw new IllegalArgumentException(new StringBuffer("Invalid type of button #").append(i).toString());
                }
                button = null;
            }

            if (button != null) {
                if (icons != null)
                    button.setId(icons[i]);
                button.setOptions(3);
                button.clickListener = this;
                // New buttons start armed (a press acts at once) and with key hints hidden;
                // setButtons turns hints on for the buttons that have a key.
                button.lockInput();
                button.setKeyHintVisible(false);
            } else {
                // An empty slot keeps the width of a spacer
                panel.setColumnWidth(FontFactory.getImage(DisplayType.BUTTON_GAP).getWidth(), i * 2 + 1);
            }

            panel.setCell(button, i * 2 + 1, 0);
            buttons[i] = button;
        }

        // Stored as given. It needs an entry for each label, because setButtons and the key
        // lookups index it by button.
        buttonIds = align;
        setBottomPanel(panel, false);
    }

    /**
     * True when the point lies inside the chat panel and within Theme.chatBarHeight of its bottom
     * edge.
     */
    private boolean hitsChatBar(int x, int y) {
        return ((Command2)chatPanel).contains(x, y) && y >= ((Command2)chatPanel).bounds.getBottom() - Theme.chatBarHeight;
    }

    /**
     * Moves to the next or previous table with wrap-around: with 3 tables, next from 2 gives 0 and
     * previous from 0 gives 2. With one table the index stays the same and only a log line is
     * written.
     */
    private static void switchTable(boolean next) {
        Vector tables = ErrorHandler.getTables();
        if (!tables.isEmpty()) {
            int current = tables.indexOf(ErrorHandler.getCurrentTable());
            int last;
            if (next)
                last = (current + 1) % tables.size();
            else
                last = (current - 1 + tables.size()) % tables.size();

            if (current != last) {
                Table2.logGame(new StringBuffer("switch to table #").append(last).toString());

                ErrorHandler.selectTable(last);
                CommandEvent hWnd = ErrorHandler.getCurrentWindow();
                // Animation flag 16 for next, 32 for previous.
                WindowManager2.showWindow(hWnd, true, next ? 16 : 32, false);
            } else {
                Table2.logGame(new StringBuffer("Only one table - no switch: ").append(tables.size()).toString());
            }
        }
    }

    public static int getGameWidth() {
        return GameConfig.WIDTH_800;
    }

    public static int getGameHeight() {
        return GameConfig.WIDTH_1008;
    }

    /**
     * Does nothing when the state is unchanged, so toggled flips only on a real move into
     * STATE_REVEALED.
     */
    private void setMode(int newState) {
        if (state == newState) {
            return;
        }
        int saved = state;
        state = newState;
        switch (state) {
        default:
            break;

        case STATE_HIDDEN:
            // Remembered so that ModeSwitchListener can return to it.
            previousState = saved;
            break;

        case STATE_SUSPEND:
            toggled = false;
            break;

        case STATE_REVEALED:
            toggled ^= true;
            break;
        }
    }

    /**
     * Position of the key code in buttonIds, or -1 when it is absent or no buttons are set.
     */
    private int indexOfButtonId(int id) {
        if (buttonIds != null) {
            for (int i = 0; i < buttonIds.length; i++) {
                if (id == buttonIds[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static void noop() {
    }

    /**
     * Screen width less ONE_HUNDRED_TEN on each side, used for the chat and for mainPanel.
     */
    private static int getPanelWidth() {
        return RepaintManager.getScreenWidth() - GameConfig.ONE_HUNDRED_TEN * 2;
    }

    /**
     * Shows TableMenu while any chat is active, and the client's main menu otherwise.
     */
    private static void openShop() {
        if (ChatManager.hasActiveChats())
            TableMenu.show();
        else
            ClientApp.showMenu();
    }

    private static void openMainMenu() {
        openView(220, true, 16, false);
    }

    /**
     * Runs each frame in this order: expire queued entries, then tick and the countdown, then show
     * the next queued window.
     */
    @Override
    protected final void update(int dt) {
        for (int i = 0; i < pendingWindows.size(); i++) {
            QueuedWindow qw = (QueuedWindow)pendingWindows.elementAt(i);
            // Only entries with a positive timeout count down. One that reaches 0 before being
            // shown is dropped, and i-- keeps the next entry from being skipped. Entries with 0
            // wait with no limit.
            if (qw.timeoutMillis > 0) {
                qw.timeoutMillis -= dt;
                if (qw.timeoutMillis <= 0) {
                    pendingWindows.removeElement(qw);
                    i--;
                }
            }
        }

        // No ticking in STATE_SUSPEND or before the first mode is set.
        if (state == STATE_REVEALED || state == STATE_HIDDEN) {
            tick(dt);

            // Countdown label is refreshed once per elapsed second
            if (timerActive) {
                // dt is summed until a second has passed, then the whole sum is taken off. With dt
                // 600, two frames remove 1200 ms, so 5000 becomes 3800.
                elapsedMillis += dt;
                if (elapsedMillis >= 1000) {
                    remainingMillis -= elapsedMillis;
                    elapsedMillis = 0;
                    // A remaining time of exactly 0 is still shown; the next step below zero
                    // closes the panel.
                    if (remainingMillis >= 0) {
                        updateTimerLabel();
                    } else {
                        closeTimerPanel();
                    }
                }
            }
        }

        // Only one queued window is shown at a time: entering STATE_HIDDEN blocks the next one
        // until ModeSwitchListener restores the state. Showing also waits for flag 8192 and for
        // any running transition to end.
        if (!pendingWindows.isEmpty() && state != STATE_HIDDEN) {
            if (super.hasFlag(8192) && !RepaintManager.isTransitionRunning() && state != STATE_HIDDEN && !pendingWindows.isEmpty()) {
                setMode(STATE_HIDDEN);
                QueuedWindow qw = (QueuedWindow)pendingWindows.firstElement();
                CommandEvent hWnd;
                // An entry holds either the window object or only its id, in which case the window
                // is looked up or opened.
                if (qw.target != null)
                    hWnd = qw.target;
                else
                    hWnd = WindowManager2.getOrOpenWindow(qw.windowId);
                currentQueued = qw;
                pendingWindows.removeElement(qw);
                // Registering tableListener is what later brings this window out of STATE_HIDDEN.
                WindowManager2.registerWindow(hWnd, tableListener);
                WindowManager2.showWindow(hWnd, qw.back, qw.animation, qw.force);
            }
        }

        super.update(dt);
    }

    /**
     * Converts a rectangle in game-area coordinates to absolute ones by adding the game panel's
     * position. Nothing is repainted without flag 8192.
     */
    public final void repaintGameArea(int x, int y, int w, int h) {
        if (super.hasFlag(8192))
            RepaintManager.repaintArea(gamePanel.getAbsoluteX((Command2)null) + gamePanel.bounds.getLeft() + x, gamePanel.getAbsoluteY((Command2)null) + gamePanel.bounds.getTop() + y, w, h);
    }

    /**
     * Subclass hook called for each action before the built-in handling below, unless a countdown
     * is shown.
     */
    public void onGameAction(int action, Command2 cmd) {
    }

    @Override
    public final void handleEvent(int action, Command2 who, Command2 sender) {
        Table2.logGame(new StringBuffer(">>>>>>>>>>>>>>>>> GameWindow.onAction(actionId): ").append(action).append(" sender.id = ").append(sender.getId()).toString());

        if (!timerActive) {
            onGameAction(action, sender);
        }

        switch (action) {
        default:
            break;

        // Action 7 opens view 4094 with flag 32. Action 8 opens view 4095 with flag 16, which
        // onVisibilityChanged destroys again.
        case 7:
            openView(4094, false, 32, true);
            break;

        case 8:
            openView(4095, true, 16, true);
            break;

        // Action 1 comes from a button: sender id 10 leaves the table, 11 offers an add-on and 12
        // offers a rebuy.
        case 1:
            switch (sender.getId()) {
            case 10:
                ScreenManager.leaveTable();
                break;

            case 11:
                Table2 table = ErrorHandler.getTableFor(this);
                // The add-on price and stack come from the tournament's addoncash and addonstack
                // parameters.
                BuyInRequest request = new BuyInRequest();
                request.requestType = 3;
                request.table = table;
                request.title = "_addon";
                TournamentData data = request.table.getTournamentData();
                String currencyName = TournamentUtil.getCurrencyType(data.info);
                request.currency = currencyName;
                SessionParameter stackParam = TournamentUtil.getParameter(data, "addonstack");
                SessionParameter cashParam = TournamentUtil.getParameter(data, "addoncash");
                String stackTitle = stackParam.text;
                String stackPrice = String.valueOf(String.valueOf(cashParam.text)) + TournamentUtil.getCurrencyName(data.info);
                long rbDuration = request.table.getTournamentData().getRemainingTime();
                int responseCode = 2;
                String messageKey = "_addondealtext";
                request.message = Calc.format(messageKey, new String[] {
                        stackTitle, stackPrice
                    }, true);
                String buttonLabel = "_makeaddonbtnlabel";
                // The shortfall is the price less balance and bonus in the tournament currency:
                // price 500, balance 300 and bonus 100 give 100. Currencies other than jm and
                // chips leave it at 0.
                int amountNeeded = 0;
                int cashPrice = cashParam.value.intValue;
                if ("jm".equals(request.currency)) {
                    amountNeeded = cashPrice - CurrentUser.getJmBalance() - CurrentUser.getJmBonus();
                } else if ("chips".equals(request.currency)) {
                    amountNeeded = cashPrice - CurrentUser.getChipsBalance() - CurrentUser.getChipsBonus();
                }

                // When money is short, the dialog gets the not-enough-money text, a _refill button
                // with response 3, and affordable false.
                if (amountNeeded > 0) {
                    String nameWithUnit = TournamentUtil.getCurrencyName(data.info, true);
                    messageKey = Calc.format("_rebuynotenoughmoney", new String[] {
                            nameWithUnit, String.valueOf(amountNeeded), nameWithUnit
                        }, true);
                    responseCode = 3;
                    buttonLabel = "_refill";
                    request.affordable = false;
                }
                // The add-on passes the tournament's remaining time; the rebuy below passes null.
                request.setup(messageKey, stackTitle, stackPrice, new String[] {
                        buttonLabel
                    }, new int[] {
                        responseCode
                    }, new Long(rbDuration));
                // Queued, so it appears once no other queued window is open.
                openWindow(request, false, AppConfig.NO_VALUE, true, true);
                break;

            case 12:
                table = ErrorHandler.getTableFor(this);
                request = new BuyInRequest();
                Log2.getLogger().debug(new StringBuffer("timeout = ").append((Object) null).toString());
                // Same flow as the add-on, with request type 2, the rebuy parameters and response
                // code 0.
                request.requestType = 2;
                request.table = table;
                request.title = "_rebuy";
                data = request.table.getTournamentData();
                currencyName = TournamentUtil.getCurrencyType(data.info);
                request.currency = currencyName;
                stackParam = TournamentUtil.getParameter(data, "rebuystack");
                cashParam = TournamentUtil.getParameter(data, "rebuycash");
                stackTitle = stackParam.text;
                stackPrice = String.valueOf(String.valueOf(cashParam.text)) + TournamentUtil.getCurrencyName(data.info);
                responseCode = 0;
                messageKey = "_rebuydealtext";
                request.message = Calc.format(messageKey, new String[] {
                        stackTitle, stackPrice
                    }, true);
                buttonLabel = "_makerebuybtnlabel";
                amountNeeded = 0;
                cashPrice = cashParam.value.intValue;
                if ("jm".equals(request.currency)) {
                    amountNeeded = cashPrice - CurrentUser.getJmBalance() - CurrentUser.getJmBonus();
                } else if ("chips".equals(request.currency)) {
                    amountNeeded = cashPrice - CurrentUser.getChipsBalance() - CurrentUser.getChipsBonus();
                }

                if (amountNeeded > 0) {
                    String nameWithUnit = TournamentUtil.getCurrencyName(data.info, true);
                    messageKey = Calc.format("_rebuynotenoughmoney", new String[] {
                            nameWithUnit, String.valueOf(amountNeeded), nameWithUnit
                        }, true);
                    responseCode = 3;
                    buttonLabel = "_refill";
                    request.affordable = false;
                }
                request.setup(messageKey, stackTitle, stackPrice, new String[] {
                        buttonLabel
                    }, new int[] {
                        responseCode
                    }, null);
                openWindow(request, false, AppConfig.NO_VALUE, true, true);
                break;
            }

            break;
        }
    }

    /**
     * Shows a panel with an optional caption and a label that counts timeLeft down, formatted by
     * messageKey. rowSpan, when given, is added under the label. Game input stops until the
     * countdown ends.
     */
    public final void showCountdown(long timeLeft, String text, String messageKey, Command2 rowSpan) {
        // New tournament data shows the countdown again: it replaces the one shown.
        closeTimerPanel();
        this.messageKey = messageKey;
        timerActive = true;
        remainingMillis = timeLeft;
        elapsedMillis = 0;
        BitmapFont panelFont = FontFactory.getFont(ChipIds.LABEL_FONT);
        tournamentPanel = new ComponentContainer();
        tournamentPanel.setCentered(true);
        tournamentPanel.setExpand(true);
        if (tournamentPanel.hasFlag(8388608)) {
            tournamentPanel.setFlag(8388608, false);
            tournamentPanel.invalidate();
        }
        tournamentPanel.setBackgroundImage(FontFactory.getImage(DisplayType.TIMER_BACKGROUND));

        ComponentContainer inner = new ComponentContainer();
        inner.setBackgroundImage(FontFactory.getImage(DisplayType.TIMER_PANEL));
        inner.setOptions(3);
        inner.setPadding(GameConfig.FIVE_10);

        if (!StringUtil.isEmpty(text)) {
            TextBox caption = new TextBox(text, BitmapFont.getBoldFont(), false);
            caption.setOptions(3);
            caption.color = Theme.highlightColor;
            caption.marginBottom = panelFont.getHeight() * 2;
            inner.addChild(caption);
        }

        timerLabel = new TextBox("", BitmapFont.getDefaultFont(), false);
        timerLabel.setOptions(3);
        timerLabel.setFont(panelFont);
        updateTimerLabel();
        inner.addChild(timerLabel);

        tournamentPanel.addChild(inner);
        // Index 0 puts the panel before any popup already in the game panel.
        gamePanel.insertChild(tournamentPanel, 0);

        // layout runs here only when an extra component was added.
        if (rowSpan != null) {
            inner.addChild(rowSpan);
            layout();
        }
    }

    /** Shows popup over the game area with the key focus on focus; null takes it away. */
    public final void showPopup(Command2 popup, Command2 focus) {
        // One popup at a time: the old one is removed first. focus must not be null when popup is
        // set.
        if (this.popup != null) {
            gamePanel.removeChild(this.popup);
        }
        this.popup = popup;
        if (popup != null) {
            gamePanel.addChild(popup);
            focus.setFocusable(true);
            selection.select(focus);
        }
        layout();
    }

    /**
     * Adds the text to the chat log, if the panel has one.
     */
    public final void addChatMessage(String message) {
        ChatLog log = chatPanel.log;
        if (log != null) {
            log.append(message);
        }
    }

    /**
     * Queues an OK dialog that closes itself. priority is both the dialog's timeout and the queue
     * timeout, so a dialog not shown within priority ms is dropped; a value of 0 or less waits. An
     * id of -1 keeps the dialog's own id.
     */
    public final void showMessage(String user, String message, int id, int priority) {
        DialogWindow dialog = createDialog(user, message, new String[] {
                "OK"
            }, new int[] {
                -1
            }, -1, -1, -12, Theme.dialogWidth, 0, 0, true, true, priority);
        if (id != -1)
            dialog.setId(id);
        enqueueWindow(dialog).timeoutMillis = priority;
    }

    /**
     * Queues a dialog with the given buttons and result codes. It does not close itself and stays
     * queued until shown. emulNetworkErrors sets its vertical offset.
     */
    public final void showDialog(String user, String message, String[] text, int[] resultCode, int panelWidth, int padding, int emulNetworkErrors) {
        enqueueWindow(createDialog(user, message, text, resultCode, panelWidth, padding, -1, Theme.dialogWidth, 0, emulNetworkErrors, true, false, -1));
    }

    /**
     * Starts the start-time countdown for a tournament table. Without tournament data nothing
     * happens.
     */
    public void setupTable(Table2 tableInfo) {
        TournamentData tData = tableInfo.getTournamentData();
        if (tData == null) {
            return;
        }
        Bid info = tData.info;
        if (info.kind == 1) {
            TournamentUtil.prepare(tableInfo);
        }
        // Needs both a start delay and a start time recorded for this tournament id. The wait is
        // start time plus delay minus now: start 10,000, delay 60,000 and now 50,000 give a 20,000
        // ms countdown. No countdown starts once that time has passed.
        if (info.startDelay != null) {
            Long startTime = (Long) TournamentRegistry.startTimes.get(new Long(info.id));
            if (startTime != null) {
                long now = System.currentTimeMillis();
                long fireAt = startTime + info.startDelay;
                long waitTime = fireAt - now;
                if (waitTime > 0) {
                    showCountdown(waitTime, info.name, "_tournamentwillstart", null);
                }
            }
        }
    }

    @Override
    public final void paintComponent(Command2 target, Graphics g) {
        // Paints only targets that touch the clip area.
        if (target.intersects(g)) {
            if (target == chatPanel) {
                // The plain fill is drawn only when no chat background image is set.
                if (((Command2)chatPanel).backgroundImage == null) {
                    Draw.fillBackground(g, target.bounds, GameConfig.DEFAULT_CHAT_BG, GameConfig.LIST_ZERO);
                }
                target.paint(g);
            } else if (target == gamePanel) {
                Rect bounds;
                int x0, y0, x1, y1;
                // Saves the clip and translation, then moves the origin to the game panel's
                // top-left so that paintGame draws in game-area coordinates.
                Draw.pushClip(g);
                x0 = g.getTranslateX();
                y0 = g.getTranslateY();
                bounds = gamePanel.bounds;
                x1 = bounds.getLeft();
                y1 = bounds.getTop();

                try {
                    g.translate(x1, y1);
                    paintGame(g);
                } finally {
                    // Graphics.translate is relative, so translating by the difference goes back
                    // to the saved origin. The finally block restores it even if paintGame throws,
                    // and the panel itself then paints over the game.
                    g.translate(x0 - g.getTranslateX(), y0 - g.getTranslateY());
                    Draw.popClip(g);
                    try {
                        target.paint(g);
                    } finally {
                        Draw.pushClip(g);
                        try {
                            g.translate(x1, y1);
                        } finally {
                            g.translate(x0 - g.getTranslateX(), y0 - g.getTranslateY());
                            Draw.popClip(g);
                        }
                    }

                }
            }
        }
    }

    /**
     * Swaps the Page registered with this window and fills bottom row 1: nextPanel inside
     * mainPanel, or the chat when nextPanel is null.
     */
    public final void setChatAreaContent(Command2 nextPanel, Page view) {
        if (currentPanel != null) {
            removePage(currentPanel);
        }

        currentPanel = view;
        addPage(currentPanel);
        mainPanel.removeAllChildren();

        if (nextPanel != null) {
            mainPanel.addChild(nextPanel);
            bottomBar.setCell(mainPanel, 0, 1);
        } else {
            bottomBar.setCell(chatPanel, 0, 1);
        }

        layout();
    }

    @Override
    public final void onComponentPointerMoved(Command2 command2, PointerEvent e) {
    }

    @Override
    public final void onComponentPointerPressed(Command2 command2, PointerEvent e, boolean pressed) {
        // Marks a press on the chat bar for onComponentPointerReleased.
        if (command2 == chatPanel && hitsChatBar(e.x, e.y)) {
            pendingSelection = true;
        }
    }

    /**
     * With queued true, appends an entry with no timeout for update to show later. Otherwise the
     * window is registered with tableListener and shown at once, without a change of state.
     */
    public final void openWindow(CommandEvent hWnd, boolean reverse, int flags, boolean fullscreen, boolean queued) {
        if (queued) {
            QueuedWindow qw = new QueuedWindow(hWnd, reverse, flags, fullscreen);
            pendingWindows.addElement(qw);
        } else {
            WindowManager2.registerWindow(hWnd, tableListener);
            WindowManager2.showWindow(hWnd, reverse, flags, fullscreen);
        }
    }

    public final void setChatModel(ChatModel model) {
        chatPanel.setChat(model);
    }

    @Override
    protected void onVisibilityChanged(boolean cancelled) {
        // Only a table coming back to the front acts here.
        if (!cancelled) {
            return;
        }
        // Rebinds the chat model of this window's table, if both exist.
        if (cancelled) {
            Table2 tableInfo = ErrorHandler.getTableFor(this);
            if (tableInfo != null) {
                ChatModel model = ChatManager.getChatFor(tableInfo);
                if (model != null) {
                    setChatModel(model);
                }
            }
        }
        // Window 8's timeout is reset to SIXTY_THOUSAND if it has run out.
        TimerCommand tw = (TimerCommand) WindowManager2.getWindowById(8);
        if (tw != null) {
            if (tw.timeout <= 0) {
                tw.timeout = GameConfig.SIXTY_THOUSAND;
            }
        }
        // Refreshes window 114, or window 119 when 114 is not open.
        TimerWindow time = (TimerWindow) WindowManager2.getWindowById(114);
        if (time != null) {
            time.refresh();
        } else {
            time = (TimerWindow) WindowManager2.getWindowById(119);
            if (time != null) {
                time.refresh();
            }
        }
        WindowManager2.getWindowById(121);
        // Closes view 4095, the one that action 8 opens.
        WindowManager2.destroyWindowById(4095, false);
    }

    /**
     * Builds the buttons, then shows key hints only on those whose key code in align is not 0.
     */
    public final void setButtons(Object[] labels, int[] icons, int[] align) {
        buildButtons(labels, icons, align);
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    if (buttonIds[i] != 0) {
                        buttons[i].setKeyHintVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onPointerPressed(PointerEvent e) {
        // Passes the press to handleGamePointer as type 3, with x shifted by the game panel's left
        // edge and y unchanged. This is skipped while a countdown is shown, but the window's own
        // handling runs in every case.
        if (!timerActive) {
            Rect bounds = gamePanel.bounds;
            int offsetX = bounds.getLeft();
            PointerEvent move = new PointerEvent();
            move.set(e.x - offsetX, e.y, e.dx, e.dy, 3, System.currentTimeMillis());
            handleGamePointer(move);
        }
        return super.onPointerPressed(e);
    }

    @Override
    protected final void lateUpdate(int dt) {
    }

    @Override
    public final void onComponentPointerReleased(Command2 command2, PointerEvent e) {
        if (command2 == chatPanel) {
            // The menu opens only if the press also started on the chat bar.
            if (pendingSelection && hitsChatBar(e.x, e.y)) {
                openMainMenu();
            }
            pendingSelection = false;
        }
    }

    @Override
    public final void onOrientationChanged(boolean landscape) {
    }

    @Override
    public final boolean onPointerReleased(PointerEvent e) {
        if (!timerActive) {
            Rect bounds = gamePanel.bounds;
            int offsetX = bounds.getLeft();
            PointerEvent move = new PointerEvent();
            move.set(e.x - offsetX, e.y, e.dx, e.dy, 6, System.currentTimeMillis());
        }

        // A vertical swipe switches tables, a horizontal one opens side screens
        int dy = e.y + e.dy;
        // The vertical distance also takes in PointerEvent.referenceY and the start point. Beyond
        // a quarter of the view height it switches tables, to the next one when positive.
        dy -= PointerEvent.referenceY - (e.startY - e.y);

        if (Math.abs(dy) > RepaintManager.getViewHeight() / 4) {
            e.consume();
            switchTable(dy > 0);
            return true;
        }

        // Horizontal distance from the start point plus e.dx. Beyond a third of this window's
        // width (over 160 on a 480-wide window), a leftward swipe opens the shop and a rightward
        // one opens the player list when logged in.
        int dx = e.x + e.dx;
        dx -= e.getStartX();
        if (Math.abs(dx) > bounds.width / 3) {
            e.consume();
            if (dx < 0)
                openShop();
            else if (CurrentUser.isLoggedIn()) {
                Table2 tableInfo = ErrorHandler.getTableFor(this);
                CommandEvent playerList = PlayerListScreen.forTable(tableInfo);
                openWindow(playerList, true, 16, false, false);
            }
            return true;
        }
        return super.onPointerReleased(e);
    }

    @Override
    public final void onComponentPointerCancelled(Command2 command2) {
        if (command2 == chatPanel) {
            // A cancelled press never opens the menu.
            pendingSelection = false;
        }
    }

    @Override
    public final boolean onKeyRepeated(int keyCode) {
        return RepaintManager.handleKeyRepeated(this, this, keyCode);
    }

    /**
     * Draws the game with the origin at the game panel's top-left.
     */
    public abstract void paintGame(Graphics g);

    @Override
    public final boolean onKeyPressed(int key) {
        boolean flag = true;
        // Button keys come first: a match calls pressAction and returns true. 48 and 35, the MIDP
        // codes for the 0 and # keys, open the main menu and the shop and return true. 42 (*)
        // switches to the next table and still falls through to handleKey and RepaintManager.
        int index = indexOfButtonId(key);
        if (index != -1) {
            if (buttons[index] != null) {
                buttons[index].pressAction();
            }
        } else if (key == 48) {
            openMainMenu();
        } else if (key == 35) {
            openShop();
        } else {
            if (key == 42) {
                switchTable(true);
            }
            if (!timerActive) {
                handleKey(key);
            }
            flag = RepaintManager.handleKeyPressed(this, this, key);
        }
        return flag;
    }

    /**
     * Subclass hook for pointer presses in game coordinates; returns false unless overridden.
     */
    public boolean handleGamePointer(PointerEvent pointerEvent) {
        return false;
    }

    @Override
    public final boolean onPointerDragged(PointerEvent e) {
        if (!timerActive) {
            Rect bounds = gamePanel.bounds;
            int offsetX = bounds.getLeft();
            PointerEvent move = new PointerEvent();
            move.set(e.x - offsetX, e.y, e.dx, e.dy, 4, System.currentTimeMillis());
        }
        return super.onPointerDragged(e);
    }

    /**
     * Called each update with the frame time, while the state is STATE_REVEALED or STATE_HIDDEN.
     */
    public abstract void tick(int i);

    @Override
    protected final void onClose() {
        // Removes the canvas and the chat, then stops spectating and releases the table found at
        // this id minus 4096. A failed leave request is logged, and the table is still released.
        RepaintManager.removeComponent(gameCanvas);
        ChatManager.clearChat(chatPanel.log);
        chatPanel.dispose();
        Table2 table = ErrorHandler.findTable(getId() - 4096);
        if (table != null) {
            try {
                Network.leaveSpectator(table.tableInfo.id);
            } catch (Exception ex) {
                Table2.logGameWarning(new StringBuffer("Error sending leaveSpectatorRequest(): ").append(ex.toString()).toString());
            }
            ErrorHandler.releaseTable(table);
        }

        // After the last table closes, an interstitial ad is shown when an ad bridge exists and
        // ad-free has not been bought.
        if (ErrorHandler.getTables().isEmpty()) {
            OguryBridge adBridge = AdManager.getBridge();
            if (adBridge != null && !Purchases.isAdFree()) {
                adBridge.showInterstitial();
            }
        }
    }

    /**
     * Subclass hook for keys not mapped to buttons or menus; not called while a countdown is
     * shown.
     */
    public boolean handleKey(int key) {
		return false;
	}

    @Override
    public final boolean onKeyReleased(int key) {
        boolean flag;
        // A mapped key fires its button on release and is always consumed, even for a spacer slot.
        int index = indexOfButtonId(key);
        if (index != -1) {
            if (buttons[index] != null) {
                buttons[index].fireAction();
            }
            flag = true;
        } else {
            flag = RepaintManager.handleKeyReleased(this, this, key);
        }
        return flag;
    }

    /**
     * Removes all buttons and collapses the bar's top row.
     */
    public final void clearButtons() {
        buildButtons(null, null, null);
    }

    /**
     * Replaces the buttons with a single start button with id 1 and key 51 (the 3 key).
     */
    public final void startTable() {
        buildButtons(null, null, null);
        setButtons(new Object[] {
                withPrefix("3.", "_start")
            }, new int[] {
                1
            }, new int[] {
                51
            });
    }

    @Override
    protected final void onHide() {
        active = false;
    }

    /**
     * A single leave button with id 10, which handleEvent answers by leaving the table, on key 50
     * (the 2 key).
     */
    public final void leaveTable() {
        buildButtons(null, null, null);
        setButtons(new Object[] {
                withPrefix("2.", "_leavetable")
            }, new int[] {
                10
            }, new int[] {
                50
            });
    }

    @Override
    protected final void onShow() {
        active = true;
    }

    /**
     * Removes the first queued entry for window 109, if there is one, and reports whether one was
     * removed.
     */
    public final boolean removeWindowById109() {
        boolean success = false;
        for (int i = 0; i < pendingWindows.size(); i++) {
            QueuedWindow qw = (QueuedWindow)pendingWindows.elementAt(i);
            if (qw.windowId == 109) {
                success = pendingWindows.removeElement(qw);
                break;
            }
        }
        return success;
    }


    /**
     * Repaints the whole game panel, only while flag 8192 is set.
     */
    public final void refreshMainPanel() {
        if (super.hasFlag(8192)) {
            RepaintManager.repaintRect(gamePanel.bounds, gamePanel.getAbsoluteX((Command2)null), gamePanel.getAbsoluteY((Command2)null));
        }
    }

    /**
     * Clearing timerActive lets game input through again. The flag, panel and label are reset even
     * if the countdown has not run out.
     */
    public final void closeTimerPanel() {
        timerActive = false;
        if (tournamentPanel != null) {
            gamePanel.removeChild(tournamentPanel);
            tournamentPanel = null;
            timerLabel = null;
        }
    }
}
