package app.config;

import java.util.Vector;

/**
 * A table of Thousand. It holds the game's GameState and plays the server's table events on it
 * in turn through GameEngine: places taken and left, the game's start, each deal (from the
 * server's seed, so every table deals alike), each move, the round's scores and the game's
 * results. Like the server, it steps state 5 (advanceAfterDeal) and 12 (startDeal) itself. With a
 * table screen, the events wait for the screen's animations (the queue), and midletState says
 * which one runs: 1 no game, 2 cards dealt, 3 talon laid, 4 talon shown, 5 talon taken, 6 and 7
 * two cards given away, 9 to 12 the dead cards of a 2-player round, -1 none.
 */
public final class ThousandGameLogic extends Table2 {

    /** The score of a team match; none at cash tables. */
    public static final class MatchState {
        public Integer matchTo;
    }

    private final Deck deck = new Deck();
    private final GameEngine engine = new GameEngine(deck, Log2.getLogger());
    public GameState gameState;
    public Seat myPlayer;
    public int midletState = 1;
    /** The two cards another seat gives away, while they fly. */
    public Vector exchangedCards;
    public boolean gameBidDone;
    public boolean showChatLogs = true;
    public boolean showMarker;
    public boolean autoMovesRequested;
    public long currentPlayerId = -1L;
    public MatchState matchState;
    /** False while the results panel holds the events back. */
    private boolean busy = true;
    /** A move that waits for its animation, and its seat. */
    private Move pendingMove;
    private Seat pendingSeat;
    private int animationTime;
    /** The user was asked for the move the game waits for now. */
    boolean prompted;

    public ThousandGameLogic(int gameMode, TableInfo tableInfo, SaveRecord record) {
        super(gameMode, tableInfo);
        tableId = (int) tableInfo.id.longValue();
        tableTitle = tableInfo.name;
    }

    // ---- the moves: checked as GameEngine offers them, then made

    /**
     * Sends the user's move: value is the bid or answer; the card of state 9 and the two cards of
     * state 7 come from the hand on the screen. A move the game does not allow is not sent.
     */
    public final void sendMove(int value) {
        TableScreen screen = (TableScreen) view;
        int state = gameState.getState();
        Object move;
        if (state == 9) {
            move = screen.hand.discardCard.card;
        } else if (state == 7) {
            Vector cards = new Vector();
            cards.addElement(((ExchangeCard) screen.hand.cardItems.elementAt(screen.hand.firstSelected)).card);
            cards.addElement(((ExchangeCard) screen.hand.cardItems.elementAt(screen.hand.secondSelected)).card);
            move = cards;
        } else {
            move = new Integer(value);
        }
        send(Move.fromEngine(state, move));
    }

    /** The answer to a redeal question, or after a game to playing another. */
    public final void sendRedealingMove(int value) {
        send(Move.fromEngine(2, new Integer(value)));
    }

    private void send(Move move) {
        if (move.type != 2 && !move.isLegal(gameState, myPlayer)) {
            logGameWarning("move refused: " + move.toEngine());
            view.showMessage(null, "_wrongmove", -1, 3000);
            setButtonsOnMyMove2();
            return;
        }
        prompted = true;
        if (move.type != 2) {
            view.clearButtons();
        }
        Network.sendMove(tableInfo.id, move.toBytes(), new Long(gameId));
    }

    public final void sendAutoMovesParameter(boolean on) {
        autoMovesRequested = on;
        Network.sendAutoMoves(tableInfo.id, on);
    }

    // ---- the server's events

    public final void handleEvent(TableEvent e) {
        Place place = findPlaceById(e.place);
        prompted = false;
        try {
            switch (e.type) {
                case 1:
                    place.playerName = e.name;
                    place.setBalance(e.stack);
                    place.sittingOut = e.sitOut;
                    onSpectatorSitting(place);
                    updateSeat(place, e, true);
                    if (e.name.equals(CurrentUser.getUserName())) {
                        placeNumber = e.place;
                        userStatus = 0;
                        if (view instanceof TableScreen) {
                            // The user's place is the screen's bottom seat.
                            ((TableScreen) view).placeOffset = e.place;
                        }
                        if (view != null) {
                            view.spectating = false;
                            view.leaveTable();
                            // The buy-in shows for the place the user asked for, not for one the
                            // server gave (an invitation taken, a tournament's table).
                            if (actionPending) {
                                actionPending = false;
                                openBuyInScreen();
                            }
                            showOffers();
                        }
                    }
                    break;
                case 2:
                    resetPlace(place);
                    updateSeat(place, e, false);
                    if (e.place == placeNumber) {
                        placeNumber = -1;
                        myPlayer = null;
                        if (view instanceof TableScreen) {
                            // A watcher's bottom seat is place 1, as on a table just opened:
                            // the seat choice's index is a place's index in the list only there.
                            ((TableScreen) view).placeOffset = 1;
                        }
                        view.spectating = true;
                        startSelectPlace2();
                    } else if (placeNumber == -1) {
                        // A watcher is offered the place that came free.
                        startSelectPlace2();
                    }
                    break;
                case 3:
                    startGame(e);
                    break;
                case 4:
                    deck.setSeed(e.seed);
                    engine.startRound(gameState, true);
                    for (int i = 0; i < places.size(); i++) {
                        ((Place) places.elementAt(i)).reset();
                    }
                    startDealAnimation();
                    break;
                case 5:
                    parseMessage(e.data, e.place);
                    break;
                case 6:
                    addScores(e.data);
                    break;
                case 7:
                    endGame(e);
                    break;
                case 8:
                    onPlaceParameter(new Integer(e.place), e.param);
                    showOffers();
                    break;
                case 9:
                    if (view != null) {
                        view.showMessage(null, e.text, -1, 3000);
                    }
                    break;
                default:
                    logGameWarning("unknown table event " + e.type);
                    break;
            }
        } catch (Exception ex) {
            logGameWarning("table event " + e.type + ": " + ex);
            throw new RuntimeException(ex.toString());
        }
        offerCards();
        refreshView();
    }

    /** On the user's turn to give or play cards, the screen's hand holds the cards it may. */
    private void offerCards() {
        int state = gameState != null ? gameState.getState() : 0;
        if (view instanceof TableScreen && isActive() && (state == 7 || state == 9)) {
            ((TableScreen) view).hand.setSelectable(state == 9 ? gameState.trickCards : myPlayer.getCards());
        }
    }

    private void startGame(TableEvent e) {
        setGameId(e.gameId);
        gameState = (GameState) engine.createGame(e.data);
        gameResults = null;
        myPlayer = null;
        for (int i = 0; i < places.size(); i++) {
            Place place = (Place) places.elementAt(i);
            Seat seat = gameState.seating.findSeatByNumber(place.id);
            place.seat = seat;
            if (seat != null) {
                seat.name = place.playerName;
                if (place.id == placeNumber) {
                    myPlayer = seat;
                }
            }
        }
        midletState = -1;
        // A watcher keeps the button that leaves the table.
        if (view != null && !view.spectating) {
            view.clearButtons();
        }
    }

    /** A move of the seat at place, {1 type, 2 value, 3 card...} as Move writes it. */
    public final void parseMessage(byte[] data, int place) throws ParseException, InvalidMoveException {
        if (gameState == null) {
            throw new ParseException("no game at table " + tableId);
        }
        Move move = Move.fromBytes(data);
        Seat seat = gameState.seating.findSeatByNumber(place);
        if (seat == null) {
            throw new ParseException("no seat at place " + place);
        }
        if (move.type == 7 && view instanceof TableScreen) {
            // The two cards fly first; the move is made when they land.
            exchangedCards = move.cards;
            pendingMove = move;
            pendingSeat = seat;
            midletState = 6;
            ((TableScreen) view).cardTable.startPairMove();
            return;
        }
        move.apply(engine, gameState, seat);
        afterMove();
    }

    /** Steps the states the host steps, as the server does, once nothing waits for an answer. */
    private void afterMove() {
        TableLayout layout = view instanceof TableScreen ? ((TableScreen) view).cardTable : null;
        if (gameState.redealRequest != null || gameState.redealing) {
            return;
        }
        int state = gameState.getState();
        if (state == 5) {
            engine.advanceAfterDeal(gameState);
            if (layout != null && gameState.getState() == 10) {
                // The talon turns over.
                setQueueReady(false);
                layout.slideDirection = 1;
                layout.slideOffset = layout.cardGap;
            } else if (layout != null) {
                showTalonTaken(layout);
            }
        } else if (state == 7 && layout != null) {
            showTalonTaken(layout);
        } else if (state == 12) {
            if (layout != null) {
                layout.startMove();
            } else {
                GameEngine.startDeal(gameState);
                if (GameEngine.isRoundOver(gameState)) {
                    closeRound();
                }
            }
        } else if (state == 11) {
            closeRound();
        }
    }

    /** The talon is shown, then flies to the declarer. */
    private void showTalonTaken(TableLayout layout) {
        midletState = 4;
        layout.startMove();
    }

    private void startDealAnimation() {
        if (view instanceof TableScreen) {
            TableLayout layout = ((TableScreen) view).cardTable;
            setQueueReady(false);
            layout.cycleCounts = new int[gameState.seating.getSeatCount()];
            layout.cursor = 0;
            animationTime = 0;
            midletState = 2;
        } else {
            midletState = -1;
            afterMove();
        }
    }

    /** The records of a round, one per place in turn: {1 record, repeated}. */
    private void addScores(byte[] data) {
        MessageReader r = new MessageReader(data);
        StringBuffer text = new StringBuffer("_roundres\n");
        for (int i = 0; r.next(); i++) {
            Seat seat = gameState.seating.getSeat(i);
            seat.addHistory(r.getLong());
            text.append(seat.name).append(": ").append(seat.getLastDelta()).append(" (")
                    .append(CardFlags.lowInt(seat.getLastRecord())).append(")\n");
        }
        if (view != null) {
            view.showMessage(null, text.toString(), -1, 0);
        }
    }

    private void endGame(TableEvent e) {
        gameResults = e.results;
        gameState.spareCards = new Vector();
        for (int i = 0; i < e.results.length; i++) {
            Seat seat = findSeat(e.results[i].name);
            if ("win".equals(e.results[i].status) && seat != null) {
                gameState.spareCards.addElement(seat);
            }
        }
        if (view instanceof TableScreen) {
            ((TableScreen) view).clearBidMenu();
        }
        onRoundEnded(e);
        GameResultsPanel results = new GameResultsPanel(RepaintManager.getScreenWidth(), RepaintManager.getScreenHeight(), this, 2, e.text);
        results.setWindowId(801);
        view.openWindow(results, false, 16, true, true);
        // No seat plays any more: the table shows its places only.
        myPlayer = null;
        midletState = 1;
        for (int i = 0; i < places.size(); i++) {
            ((Place) places.elementAt(i)).seat = null;
        }
    }

    private Seat findSeat(String name) {
        for (int i = 0; i < gameState.seating.getSeatCount(); i++) {
            if (gameState.seating.getSeat(i).name.equals(name)) {
                return gameState.seating.getSeat(i);
            }
        }
        return null;
    }

    public final void onPlaceChanged(Place place) {
        refreshView();
    }

    /** Thousand deals through GameEngine from the server's seed: no cards come in messages. */
    public final void onCardsChanged(PlayerResult[] cards) {
    }

    public final void onCardsDealt(PlayerResult[] cards) {
    }

    // ---- the frame: animations, then the next event

    /**
     * Runs the animation of midletState, and when none holds the queue, plays the next event.
     * Returns true when the table needs painting.
     */
    public final boolean processTableEvents(int time) {
        boolean changed = animate(time);
        if (queueReady && busy && pendingMove == null) {
            TableEvent e = pollMessage();
            if (e != null) {
                handleEvent(e);
                changed = true;
            } else if (!prompted && gameState != null && (isActive() || isAskedToRedeal())) {
                prompted = true;
                setButtonsOnMyMove2();
                changed = true;
            }
        }
        return changed;
    }

    private boolean animate(int time) {
        if (!(view instanceof TableScreen) || gameState == null) {
            return false;
        }
        TableLayout layout = ((TableScreen) view).cardTable;
        animationTime += time;
        switch (midletState) {
            case 2:
                if (animationTime >= 60) {
                    animationTime = 0;
                    layout.advanceCursor();
                }
                return true;
            case 3:
                if (animationTime >= 150) {
                    animationTime = 0;
                    if (++layout.stepCount + 1 >= (gameState.playerCount == 2 ? 6 : 3)) {
                        midletState = -1;
                        setQueueReady(true);
                        afterMove();
                    }
                }
                return true;
            case 4:
            case -1:
                if (layout.isAnimating()) {
                    layout.onMoveFinished(time);
                    return true;
                }
                if (layout.hasOffset()) {
                    layout.stepSlide();
                    return true;
                }
                return false;
            case 6:
                layout.checkLanded(time);
                return true;
            case 7:
                try {
                    pendingMove.apply(engine, gameState, pendingSeat);
                } catch (InvalidMoveException e) {
                    logGameWarning(e.toString());
                }
                pendingMove = null;
                midletState = -1;
                setQueueReady(true);
                afterMove();
                offerCards();
                return true;
            case 9:
                layout.beginSlide(time);
                return true;
            case 10:
                layout.stepSlide();
                return true;
            case 12:
                midletState = 11;
                layout.startRecall();
                return true;
            case 11:
                layout.settleCards(time);
                return true;
            default:
                return false;
        }
    }

    /** The round is over: the hand's controls go; the round's scores come next. */
    public final void closeRound() {
        midletState = -1;
        if (view != null && !view.spectating) {
            view.clearButtons();
        }
    }

    private boolean isAskedToRedeal() {
        return myPlayer != null && gameState.redealRequest != null
                && gameState.seating.getSeat(gameState.redealRequest.seat) == myPlayer;
    }

    /** Offers the user the move the game waits for. */
    public final void setButtonsOnMyMove2() {
        TableScreen screen = (TableScreen) view;
        if (isAskedToRedeal()) {
            screen.showRedealDialog(gameState.redealKind);
            return;
        }
        screen.cardInputEnabled = true;
        switch (gameState.getState()) {
            case 3:
            case 8: {
                Vector bids = gameState.round.legalBets(gameState.seating.actingSeat,
                        gameState.round.amount + (gameState.getState() == 3 ? 5 : 0));
                int max = bids.isEmpty() ? gameState.round.amount : ((Integer) bids.lastElement()).intValue();
                screen.createBidMenu(gameState.round.amount + (gameState.getState() == 3 ? 5 : 0), max);
                if (gameState.getState() == 3 && myPlayer.toAct) {
                    screen.setButtons(new Object[] {GameWindow.withPrefix("1.", "_pass"), GameWindow.withPrefix("3.", "_bid")},
                            new int[] {1100, 1200}, new int[] {49, 51});
                } else {
                    screen.setButtons(new Object[] {GameWindow.withPrefix("3.", "_bid")}, new int[] {1200}, new int[] {51});
                }
                break;
            }
            case 4:
                screen.setButtons(new Object[] {GameWindow.withPrefix("1.", "_lefttalon"), GameWindow.withPrefix("3.", "_righttalon")},
                        new int[] {1900, 2000}, new int[] {49, 51});
                break;
            case 10:
                screen.setButtons(new Object[] {GameWindow.withPrefix("1.", "_writeoff"), GameWindow.withPrefix("3.", "_play")},
                        new int[] {1300, 1400}, new int[] {49, 51});
                break;
            case 7:
                screen.hand.setSelectable(myPlayer.getCards());
                screen.clearButtons();
                break;
            case 9:
                screen.hand.setSelectable(gameState.trickCards);
                screen.clearButtons();
                break;
            default:
                break;
        }
        screen.updateCursor(0);
    }

    /** It is the user's move. */
    public final boolean isActive() {
        return gameState != null && myPlayer != null && gameState.seating.getActingSeat() == myPlayer
                && gameState.getState() >= 3 && gameState.getState() <= 10;
    }

    public final boolean canSurrender() {
        return gameState != null && myPlayer != null && gameResults == null;
    }

    /** "chips", "jm", "rating", "ordinary" or "command". */
    public final String getMode() {
        return Scores.getCurrencyType(tableInfo.player);
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * A tournament's offer at the user's place: the rebuy it was asked to take, else the add-on
     * while it stands (the tournament's time left). Its button goes once it is taken or gone.
     */
    final void showOffers() {
        Place place = findPlaceById(placeNumber);
        TournamentData data = getTournamentData();
        if (view == null || place == null || data == null) {
            return;
        }
        if (place.rebuyRequested) {
            view.setButtons(new Object[] {GameWindow.withPrefix("1.", "_rebuy")}, new int[] {12}, new int[] {49});
        } else if (data.getRemainingTime() > 0 && TournamentUtil.getParameter(data, "addoncash") != null) {
            view.setButtons(new Object[] {GameWindow.withPrefix("1.", "_addon")}, new int[] {11}, new int[] {49});
        } else if (view.buttons != null && (view.buttons[0].getId() == 11 || view.buttons[0].getId() == 12)) {
            view.clearButtons();
        }
    }

    public final void refreshView() {
        if (view != null) {
            view.refreshMainPanel();
        }
    }

    /** Milliseconds as m:ss. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
