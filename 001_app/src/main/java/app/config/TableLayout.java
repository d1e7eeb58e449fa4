/*
 * Lays out, draws and animates table cards. The constructor reads image sizes into the card
 * geometry, then layoutSlots and computeAnchors fix the board positions and per-seat anchors.
 * startMove, startPairMove and startRecall fill Tween arrays. Per-frame methods step those arrays,
 * repaint the old and new spots, and on arrival null the arrays and either set
 * gameScreen.midletState or reopen the action queue and card input. The two-player deal runs as a
 * chain of midletState values: deck-to-home tweens in 9, a flip driven by slideOffset in 10,
 * face-up cards in 12. The draw methods read the same arrays and draw cards at tween positions
 * while they are set.
 */
package app.config;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableLayout {
    // State
    int        slideDirection;
    /**
     * How much narrower each half of a flipping card is drawn; drawCard takes twice this off the
     * card's width. stepSlide keeps it between 0 and cardWidth / 2 - 1, and hasOffset reports a
     * nonzero value. slideDirection is 1 while the back shrinks and -1 while the face widens.
     */
    int        slideOffset;
    /**
     * Spacing chosen by the last spacingFor call; it can end below zero when the cards only fit by
     * overlapping.
     */
    int        spacingCache;
    /**
     * Seat index that advanceCursor reports next; it wraps to 0 after the last seat.
     */
    int        cursor;
    /**
     * Reset to 0 when advanceCursor sets midletState 3; while midletState is 3, drawBoard draws
     * stepCount + 1 face-down cards.
     */
    int        stepCount;
    /**
     * Per-seat tally of advanceCursor visits, indexed by cursor. It is nulled once every seat
     * reaches the target, so it must be given a new array before advanceCursor runs again.
     */
    int[]      cycleCounts;
    /**
     * Four evenly spaced positions on rowY: the targets of the two-player deal tweens and the
     * starting points of startRecall.
     */
    Point[]    homeSlots;
    /**
     * Main move tweens, one per card. A non-null fromXTweens is what isAnimating tests, and while
     * it is set, slotFor and drawBoard read card positions from it. allArrived and startMove skip
     * null entries.
     */
    Tween[]    fromXTweens = null;
    Tween[]    fromYTweens = null;
    /**
     * Side tweens used only in two-player state 7. They carry three face-down cards to the deck
     * stack, and onMoveFinished steps them, assuming exactly three entries.
     */
    private Tween[] xTweens    = null;
    private Tween[] yTweens    = null;
    /**
     * Two-card tweens from startPairMove, stepped by checkLanded; isAnimating does not see them,
     * hasPairTween does.
     */
    Tween[] pairXTweens = null;
    Tween[] pairYTweens = null;

    // Card geometry (all set in constructor)
    public static int cardWidth;
    /**
     * The card geometry is static, so each constructor call overwrites it for every instance.
     */
    public static int cardHeight;
    public static int slotHeight;
    public static int slotWidth;

    // Board positions (set in layoutSlots and computeAnchors)
    int topRowY;
    /**
     * All board positions are computed once, during construction, from the game window size at
     * that moment.
     */
    int bottomRowY;
    int leftCardX;
    int rightCardX;
    private int middleCardX;
    private int rowY;
    private Point[] anchors;

    // Image banks and context
    private Banner2 cardImages;
    /**
     * drawCard selects frame 3 of this bank for any card with state -1 or slotType 3.
     */
    private Banner2 slotImage;
    Banner2         faceImage;
    Banner2         backImage;
    /**
     * Its view must be a TableScreen; nearly every method casts it.
     */
    ThousandGameLogic gameScreen;
    /**
     * Seat cells whose itemBounds place the anchors of seats 1 and up.
     */
    ItemListRenderer boardCells;

    // Layout parameters (all set in constructor)
    int cardGap;
    /**
     * Horizontal shift of the two side piles in two-player play; with cardWidth 30 it is 60.
     */
    int selectOffset;
    private int labelOffset;
    /**
     * Vertical inset of the rank and suit images: the card height minus two label heights, split
     * into three gaps. With cardHeight 40 and label height 19 it is 2 / 3 = 0, and the check below
     * raises it to 1.
     */
    private int stackOffset;

    /**
     * The order matters here: the geometry and boardCells must be set before layoutSlots and
     * computeAnchors read them.
     */
    public TableLayout(ThousandGameLogic screen) {
        cardImages = FontFactory.getImage(52);
        slotImage  = FontFactory.getImage(51);
        faceImage  = FontFactory.getImage(53);
        backImage  = FontFactory.getImage(54);
        gameScreen = screen;
        boardCells = ((TableScreen) screen.view).seatLayout;
        cardWidth  = slotImage.getWidth();
        cardHeight = slotImage.getHeight();
        slotWidth  = faceImage.getHeight();
        slotHeight = faceImage.getWidth();
        // cardGap is the per-step change of slideOffset and also beginSlide's starting offset;
        // with cardWidth 30 it is 7.
        cardGap = cardWidth / 4;
        selectOffset = cardWidth * 2;
        labelOffset = TextMetrics.centerOffset(cardWidth, cardImages.getWidth());
        stackOffset = (cardHeight - (cardImages.getFrameHeight(0) * 2)) / 3;
        if (stackOffset == 0) {
            stackOffset = 1;
        }
        layoutSlots();
        computeAnchors();
    }

    /**
     * Draws up to three face-down cards. rCount 0 or less draws none, 1 draws the first, 2 the
     * first two, and 3 or more all three, so drawBoard can pass pile - 3 for a second row without
     * clamping it.
     */
    private void drawCardRow(Graphics g, int rX1, int rX2, int rX3, int rY1, int rY2, int rY3, int rCount) {
        if (rCount > 0) {
            drawCard(-1, -1, 3, false, rX1, rY1, g);
        }
        if (rCount >= 2) {
            drawCard(-1, -1, 3, false, rX2, rY2, g);
        }
        if (rCount >= 3) {
            drawCard(-1, -1, 3, false, rX3, rY3, g);
        }
    }

    /**
     * Draws the first three sub-hand cards face up with slot frame 0. The first two share rY1 and
     * the third uses rY2, which callers fill with the bottom row. The vector needs at least three
     * elements or elementAt throws. anim becomes drawCard's dealer flag, so the cards flip while
     * slideOffset is nonzero.
     */
    private void drawTopCards(Graphics g, boolean anim, int rX1, int rX2, int rX3, int rY1, int rY2) {
        Vector cards = gameScreen.gameState.round.evaluator.getSubHand();
        CardBase card = (Card) cards.elementAt(0);
        drawCard(card.rank, card.suit, 0, anim, rX1, rY1, g);
        card = (Card) cards.elementAt(1);
        drawCard(card.rank, card.suit, 0, anim, rX2, rY1, g);
        card = (Card) cards.elementAt(2);
        drawCard(card.rank, card.suit, 0, anim, rX3, rY2, g);
    }

    // Advances the moving cards; true once any card has reached its target.
    private boolean allArrived(int frameTime) {
        // Each position is repainted before and after stepping, so both the old and new rectangles
        // are redrawn. The non-short-circuit & steps the y tween even when the x step returns
        // true. done turns true when both calls return false for one card.
        TableScreen screen = (TableScreen) gameScreen.view;
        if (isAnimating()) {
            boolean done = false;
            for (int i = 0; i < fromXTweens.length; ++i) {
                if (fromXTweens[i] != null) {
                    screen.repaintCard(fromXTweens[i].current(), fromYTweens[i].current());
                    done |= (!fromXTweens[i].step(frameTime) & !fromYTweens[i].step(frameTime));
                    screen.repaintCard(fromXTweens[i].current(), fromYTweens[i].current());
                }
            }
            return done;
        }
        return false;
    }

    /**
     * Top y of the local player's anchor, one item row plus one card height plus one pixel above
     * the bottom. For example, height 320, item height 40 and card height 50 give 229.
     */
    static int boardBottom() {
        return GameWindow.getGameHeight() - ItemListRenderer.itemHeight - cardHeight - 1;
    }

    /**
     * Builds two rows, topRowY above bottomRowY one gap apart, with left and right columns three
     * gaps apart. It also sets a single centred column, middleCardX, and a single centred row,
     * rowY. Four home slots are spaced by a card plus a gap: with cardWidth 30 and gap 4, the xs
     * are x, x + 34, x + 68 and x + 102.
     */
    private void layoutSlots() {
        // topRowY and bottomRowY are vertical positions centred on the game height.
        // leftCardX, rightCardX and middleCardX are horizontal positions centred on the width.
        // n is half the height difference between the slot and face images: (60 - 50) / 2 = 5.
        int n = (slotImage.getHeight() - faceImage.getHeight()) / 2;
        topRowY      = TextMetrics.centerOffset(GameWindow.getGameHeight(), cardHeight * 2) - n;
        bottomRowY   = topRowY + cardHeight + Layout.gap;
        leftCardX    = TextMetrics.centerOffset(GameWindow.getGameWidth(), cardWidth * 2 + Layout.gap * 3);
        rightCardX   = leftCardX + cardWidth + Layout.gap * 3;
        middleCardX  = TextMetrics.centerOffset(GameWindow.getGameWidth(), cardWidth);
        rowY         = TextMetrics.centerOffset(GameWindow.getGameHeight(), cardHeight) - n;
        homeSlots    = new Point[4];
        int x = TextMetrics.centerOffset(GameWindow.getGameWidth(), cardWidth * 4 + Layout.gap * 3);
        for (int i = 0; i < 4; i++) {
            homeSlots[i] = new Point(x, rowY);
            x += cardWidth + Layout.gap;
        }
    }

    // Positions of the stacked deck at the side of the table.
    private Point[] deckSlots() {
        // Four points two pixels apart on rowY give the stacked look. With width 240, cardWidth 30
        // and margin 3, the right-edge stack used in phase 2 has xs 198, 200, 202 and 204.
        Point[] slots = new Point[4];
        int x = Layout.margin * 2;
        if (gameScreen.gameState.round.evaluator.getPhase() == 2) {
            // startMove and startPairMove repeat this formula so that their cards land on this
            // stack; all three must change together.
            x = GameWindow.getGameWidth() - cardWidth - Layout.margin * 2 - 6;
        }
        for (int i = 0; i < 4; i++) {
            slots[i] = new Point(i * 2 + x, rowY);
        }
        return slots;
    }

    /**
     * Table slot for a player's card. While a move runs, it returns the current tween position for
     * index instead, so index must be inside fromXTweens with a non-null entry. Otherwise the
     * player's local position picks the slot, starting from middleCardX on bottomRowY.
     */
    final Point slotFor(int player, int index) {
        if (isAnimating()) {
            return new Point(fromXTweens[index].current(), fromYTweens[index].current());
        }
        TableScreen view = (TableScreen) gameScreen.view;
        int pos   = view.toLocalIndex(player);
        int mode  = gameScreen.gameState.seating.getSeatCount();
        int x     = middleCardX;
        int y     = bottomRowY;
        // Two seats: every other seat sits on the top row, facing the local player.
        if (mode == 2) {
            if (pos > 0) {
                y = topRowY;
            }
        } else if (mode == 3) {
            if (pos > 0) {
                y = topRowY;
            }
            if (pos == 1) {
                x = leftCardX;
            } else if (pos == 2) {
                x = rightCardX;
                if (gameScreen.places.size() == 4) {
                    int midletPlace = view.toPlaceIndex(3);
                    Vector seats = gameScreen.gameState.seating.getSeats();
                    for (int i = 0; i < seats.size(); ++i) {
                        Seat seat = (Seat) seats.elementAt(i);
                        if (seat.getPlace() == midletPlace) {
                            x = leftCardX;
                            break;
                        }
                    }
                }
            } else if (pos == 3) {
                x = rightCardX;
            }
        } else {
            int dealer = gameScreen.gameState.seating.getDealerSeat().getPlace();
            switch (view.toLocalIndex(dealer)) {
                case 0:
                    if (pos == 1) {
                        x = leftCardX;
                    } else if (pos == 3) {
                        x = rightCardX;
                    } else if (pos == 2) {
                        y = topRowY;
                    }
                    break;
                case 1:
                    if (pos == 0) {
                        x = leftCardX;
                    } else if (pos == 2) {
                        x = leftCardX;
                        y = topRowY;
                    } else if (pos == 3) {
                        x = rightCardX;
                        y = rowY;
                    }
                    break;
                case 2:
                    if (pos == 1) {
                        y = topRowY;
                        x = leftCardX;
                    } else if (pos == 3) {
                        y = topRowY;
                        x = rightCardX;
                    }
                    break;
                case 3:
                    if (pos == 0) {
                        x = rightCardX;
                    } else if (pos == 2) {
                        x = rightCardX;
                        y = topRowY;
                    } else if (pos == 1) {
                        x = leftCardX;
                        y = rowY;
                    }
                    break;
            }
        }
        return new Point(x, y);
    }

    /**
     * Anchors are the seat points cards fly between: startMove sends cards to the actor's anchor,
     * startRecall to the leader's, and startPairMove between seats.
     */
    final void computeAnchors() {
        // anchors[0] is the local player, centred at boardBottom; the others sit just below their
        // board cell. boardCells.itemBounds must hold at least maxPlayers entries. Anchors are indexed
        // by view seat index.
        int count = gameScreen.maxPlayers;
        anchors = new Point[count];
        anchors[0] = new Point(TextMetrics.centerOffset(GameWindow.getGameWidth(), cardWidth), boardBottom());
        for (int i = 1; i < count; i++) {
            anchors[i] = new Point(
                boardCells.itemBounds[i].x + TextMetrics.centerOffset(ItemListRenderer.itemWidth, slotHeight),
                boardCells.itemBounds[i].y + ItemListRenderer.itemHeight + Layout.margin
            );
        }
    }

    /**
     * Per-frame step for startMove's tweens; with no move running, nothing happens. The side
     * tweens are stepped without their own arrival check. They share the 700 duration with the
     * main tweens and are dropped together with them once allArrived reports. State 7 then hands
     * control back with midletState 5, state 12 deals, and other states only clear the tweens.
     */
    final void onMoveFinished(int frameTime) {
        TableScreen view = (TableScreen) gameScreen.view;
        if (xTweens != null) {
            for (int i = 0; i < 3; ++i) {
                view.repaintCard(xTweens[i].current(), yTweens[i].current());
                xTweens[i].step(frameTime);
                yTweens[i].step(frameTime);
                view.repaintCard(xTweens[i].current(), yTweens[i].current());
            }
        }
        if (allArrived(frameTime)) {
            fromXTweens = null;
            fromYTweens = null;
            xTweens     = null;
            yTweens     = null;
            switch (gameScreen.gameState.getState()) {
                case 7:
                    gameScreen.midletState = 5;
                    gameScreen.setQueueReady(true);
                    view.cardInputEnabled = true;
                    break;

                case 12:
                    gameScreen.gameBidDone = false;
                    // If the round is over, two-player play first moves four face-down cards from
                    // the deck stack to the home slots in midletState 9 and keeps the queue
                    // closed. With other player counts the round closes at once. Otherwise play
                    // resumes.
                    GameEngine.startDeal(gameScreen.gameState);
                    if (GameEngine.isRoundOver((Object) gameScreen.gameState)) {
                        if (gameScreen.gameState.playerCount == 2) {
                            gameScreen.midletState = 9;
                            // Works on the screen's cardTable and refills fromXTweens just after
                            // they were nulled, so isAnimating is true again and beginSlide's
                            // allArrived check has tweens to wait on.
                            TableLayout cardTable = ((TableScreen) gameScreen.view).cardTable;
                            cardTable.gameScreen.setQueueReady(false);
                            Point[] fromAtHome = cardTable.deckSlots();
                            cardTable.fromXTweens = new Tween[4];
                            cardTable.fromYTweens = new Tween[4];
                            for (int i = 0; i < 4; i++) {
                                cardTable.fromXTweens[i] = new Tween();
                                cardTable.fromXTweens[i].start(2, fromAtHome[i].x, cardTable.homeSlots[i].x, 700);
                                cardTable.fromYTweens[i] = new Tween();
                                cardTable.fromYTweens[i].start(2, fromAtHome[i].y, cardTable.homeSlots[i].y, 700);
                                ((TableScreen) cardTable.gameScreen.view)
                                    .repaintCard(fromAtHome[i].x, fromAtHome[i].y);
                            }
                        } else {
                            gameScreen.setQueueReady(true);
                            view.cardInputEnabled = true;
                            gameScreen.closeRound();
                        }
                    } else {
                        gameScreen.setQueueReady(true);
                        view.cardInputEnabled = true;
                    }
                    break;
            }
        }
    }

    /**
     * Draws one card unless its rectangle is outside the clip. state picks the rank frame, kind
     * the suit frame (kind + 6) and slotType the slot frame. state -1 or slotType 3 draws only
     * slot frame 3, with no labels.
     */
    final void drawCard(int state, int kind, int slotType, boolean dealer, int x, int y, Graphics g) {
        Rect clip = new Rect(x, y, cardWidth, cardHeight);
        if (!Draw.isVisible(g, clip)) {
            return;
        }
        if (state != -1) {
            slotImage.select(slotType);
        } else {
            slotImage.select(3);
        }
        if (slotType != 3 && state != -1) {
            // kind 0 or 1 sets cardImages frame 0 and kind 2 or 3 sets frame 1; any other kind
            // leaves the frame as it was.
            switch (kind) {
                case 0:
                case 1:
                    cardImages.setFrame(0);
                    break;
                case 2:
                case 3:
                    cardImages.setFrame(1);
                    break;
            }
            // The flip draws two halves, each clipped slideOffset narrower and shifted toward the
            // centre. With cardWidth 30 and slideOffset 7, the left half covers x + 7 to x + 15
            // and the right x + 15 to x + 23, a card 16 pixels wide. The caller's clip is saved
            // first and restored after, because setClip replaces it.
            if (dealer) {
                int cx = g.getClipX();
                int cy = g.getClipY();
                int cw = g.getClipWidth();
                int ch = g.getClipHeight();
                // While slideDirection is 1 both halves show slot frame 3. After stepSlide
                // reverses direction, the face and labels appear, so the card turns at its
                // narrowest.
                if (slideDirection == 1) {
                    slotImage.select(3);
                    g.setClip(slideOffset + x, y, cardWidth / 2 - slideOffset, cardHeight);
                    slotImage.draw(g, slideOffset + x, y);
                    g.setClip(cardWidth / 2 + x, y, cardWidth / 2 - slideOffset, cardHeight);
                    slotImage.draw(g, x - slideOffset, y);
                } else {
                    g.setClip(slideOffset + x, y, cardWidth / 2 - slideOffset, cardHeight);
                    slotImage.draw(g, x, y);
                    cardImages.select(state + 0);
                    cardImages.draw(g, labelOffset + x + slideOffset, stackOffset + y + Layout.labelTop);
                    cardImages.select(kind + 5 + 1);
                    cardImages.draw(g, labelOffset + x + slideOffset, cardHeight + y - stackOffset - cardImages.getFrameHeight(0) + Layout.labelBottom);
                    g.setClip(cardWidth / 2 + x, y, cardWidth / 2 - slideOffset, cardHeight);
                    slotImage.draw(g, x, y);
                    cardImages.select(state + 0);
                    cardImages.draw(g, labelOffset + x - slideOffset, stackOffset + y + Layout.labelTop);
                    cardImages.select(kind + 5 + 1);
                    cardImages.draw(g, labelOffset + x - slideOffset, cardHeight + y - stackOffset - cardImages.getFrameHeight(0) + Layout.labelBottom);
                }
                g.setClip(cx, cy, cw, ch);
            } else {
                slotImage.draw(g, x, y);
                cardImages.select(state + 0);
                cardImages.draw(g, labelOffset + x, stackOffset + y + Layout.labelTop);
                cardImages.select(kind + 5 + 1);
                cardImages.draw(g, labelOffset + x, cardHeight + y - stackOffset - cardImages.getFrameHeight(0) + Layout.labelBottom);
            }
        } else {
            slotImage.draw(g, x, y);
        }
    }

    /**
     * Draws the four two-player deck cards by midletState. State 9 shows them face down at the
     * deal tweens and 10 at the home slots through drawCard's flip. State 11 shows them face up at
     * startRecall's tween positions and 12 face up at the home slots. Any other state draws them
     * face down on the deck stack. States 10 to 12 need four hand cards; 9 and 11 need four
     * non-null tweens.
     */
    final void drawMoving(Graphics g) {
        if (gameScreen.gameState.playerCount == 2) {
            Vector seatCards = gameScreen.gameState.round.evaluator.hand;
            switch (gameScreen.midletState) {
                case 9:
                    for (int i = 0; i < 4; ++i) {
                        drawCard(-1, -1, 3, false, fromXTweens[i].current(), fromYTweens[i].current(), g);
                    }
                    break;

                case 10:
                    for (int i = 0; i < 4; ++i) {
                        CardBase card = (CardBase) seatCards.elementAt(i);
                        drawCard(card.rank, card.suit, 0, true, homeSlots[i].x, homeSlots[i].y, g);
                    }
                    break;

                case 11:
                    for (int i = 0; i < 4; ++i) {
                        CardBase card = (CardBase) seatCards.elementAt(i);
                        drawCard(card.rank, card.suit, 0, false, fromXTweens[i].current(), fromYTweens[i].current(), g);
                    }
                    break;

                case 12:
                    for (int i = 0; i < 4; ++i) {
                        CardBase card = (CardBase) seatCards.elementAt(i);
                        drawCard(card.rank, card.suit, 0, false, homeSlots[i].x, homeSlots[i].y, g);
                    }
                    break;

                default:
                    Point[] placed = deckSlots();
                    for (int i = 0; i < 4; ++i) {
                        drawCard(-1, -1, 3, false, placed[i].x, placed[i].y, g);
                    }
                    break;
            }
        }
    }

    /**
     * Draws the centre cards. showA selects the face-down form, but a nonzero slideOffset
     * overrides it. In two-player play, side piles of up to three cards flank the centre, and the
     * sub-hand shows face up on the left in phase 2 and on the right in phase 5.
     */
    final void drawBoard(Graphics g, boolean showA) {
        int offset = selectOffset;
        int x1 = leftCardX;
        int x2 = rightCardX;
        int x3 = middleCardX;
        int y1 = topRowY;
        int y3 = bottomRowY;
        int x1eff = leftCardX;
        int x2eff = rightCardX;
        int x3eff = middleCardX;
        int y1eff = topRowY;
        int y3eff = bottomRowY;
        int y2eff = topRowY;
        // Side tweens, when present, move the face-down rows; the main tweens below move the
        // face-up cards.
        if (xTweens != null) {
            x1eff = xTweens[0].current();
            x2eff = xTweens[1].current();
            x3eff = xTweens[2].current();
            y1eff = yTweens[0].current();
            y3eff = yTweens[2].current();
            y2eff = yTweens[1].current();
        }
        if (isAnimating()) {
            x1 = fromXTweens[0].current();
            x2 = fromXTweens[1].current();
            x3 = fromXTweens[2].current();
            y1 = fromYTweens[0].current();
            y3 = fromYTweens[2].current();
            // While the move tweens run they carry absolute positions, so the row offset is dropped.
            offset = 0;
        }
        boolean showB = hasOffset();
        // In midletState 3 the count grows with stepCount: stepCount 4 gives 5, drawn as 3 on the
        // left pile and 2 on the right.
        int pile = (gameScreen.gameState.playerCount != 2) ? 3 : 6;
        if (gameScreen.midletState == 3) {
            pile = stepCount + 1;
        }
        switch (gameScreen.gameState.playerCount) {
            case 2: {
                // The face-up top cards go on the left in phase 2 and on the right in phase 5. The
                // other side, and both sides in other phases, shows face-down rows.
                if (!showA || showB) {
                    int phase = gameScreen.gameState.round.evaluator.getPhase();
                    if (phase == 2) {
                        drawTopCards(g, showB, x1 - offset, x2 - offset, x3 - offset, y1, y3);
                    } else {
                        drawCardRow(g, x1eff - offset, x2eff - offset, x3eff - offset, y1eff, y2eff, y3eff, pile);
                    }
                    if (phase == 5) {
                        drawTopCards(g, showB, x1 + offset, x2 + offset, x3 + offset, y1, y3);
                        break;
                    } else {
                        drawCardRow(g, x1eff + offset, x2eff + offset, x3eff + offset, y1eff, y2eff, y3eff, pile);
                        break;
                    }
                }
                // Face-down form at rest: both piles at fixed positions, ignoring every tween.
                drawCardRow(g, leftCardX - selectOffset, rightCardX - selectOffset, middleCardX - selectOffset, topRowY, topRowY, bottomRowY, pile);
                int px1 = leftCardX + selectOffset;
                int px2 = rightCardX + selectOffset;
                int px3 = middleCardX + selectOffset;
                int py1 = topRowY;
                int py2 = topRowY;
                int py3 = bottomRowY;
                // The right pile gets what remains after three: pile 6 leaves 3, and pile 2 leaves
                // -1, which drawCardRow draws as none.
                pile -= 3;
                drawCardRow(g, px1, px2, px3, py1, py2, py3, pile);
                break;
            }
            default:
                // Three or more players: the centre shows either a face-down row at rest or the
                // sub-hand face up at tween or rest positions.
                if (showA && !showB) {
                    drawCardRow(g, leftCardX, rightCardX, middleCardX, topRowY, topRowY, bottomRowY, pile);
                    break;
                } else {
                    drawTopCards(g, showB, x1, x2, x3, y1, y3);
                    break;
                }
        }
    }

    /**
     * Waits for the deck-to-home tweens, then drops them and starts the flip in midletState 10.
     * slideOffset starts one step in, at cardGap, so hasOffset is true at once.
     */
    final void beginSlide(int frameTime) {
        if (allArrived(frameTime)) {
            fromXTweens    = null;
            fromYTweens    = null;
            gameScreen.midletState = 10;
            slideDirection = 1;
            slideOffset    = cardGap;
        }
    }

    final boolean hasOffset() {
        return slideOffset != 0;
    }

    /**
     * One flip step, followed by a main-panel refresh. Starting from beginSlide's 7 with cardWidth
     * 30: 14 reaches the cardWidth / 2 - 1 limit and reverses, then 7, then 0. At 0, a flip from
     * state 10 leaves the cards face up in state 12; any other flip ends with midletState -1 and
     * the queue ready.
     */
    final void stepSlide() {
        slideOffset += cardGap * slideDirection;
        if (slideOffset >= cardWidth / 2 - 1 && slideDirection == 1) {
            slideOffset    = cardWidth / 2 - 1;
            slideDirection = -1;
        } else if (slideOffset <= 0) {
            slideOffset = 0;
            if (gameScreen.midletState == 10) {
                gameScreen.midletState = 12;
            } else {
                gameScreen.setQueueReady(true);
                gameScreen.midletState = -1;
            }
        }
        ((TableScreen) gameScreen.view).refreshMainPanel();
    }

    /**
     * Waits for the main tweens, then clears them, reopens the queue and card input, resets
     * midletState to -1 and closes the round; with no move running, nothing happens.
     */
    final void settleCards(int frameTime) {
        if (allArrived(frameTime)) {
            fromXTweens = null;
            fromYTweens = null;
            gameScreen.setQueueReady(true);
            ((TableScreen) gameScreen.view).cardInputEnabled = true;
            gameScreen.midletState = -1;
            gameScreen.closeRound();
        }
    }

    /**
     * Returns the left x that centres n cards and leaves the spacing used in spacingCache. The
     * spacing starts at Layout.gap and drops by one until the row fits. For example, width 176,
     * cardWidth 30, n 6 and gap 4 end at spacing -1 and a total of 175.
     */
    int spacingFor(int n) {
        int w = GameWindow.getGameWidth();
        spacingCache = Layout.gap + 1;
        int total;
        do {
            --spacingCache;
            total = cardWidth * n + (n - 1) * spacingCache;
        } while (total > GameWindow.getGameWidth());
        return TextMetrics.centerOffset(w, total);
    }

    final boolean isAnimating() {
        return fromXTweens != null;
    }

    /**
     * Sends centre cards to a seat's anchor and keeps the queue and card input closed until
     * onMoveFinished reopens them. State 7 moves three cards to the last aggressor, and state 12
     * moves each seat's pending card to the leader. Any other state logs a warning and returns
     * with the queue and input still closed and no tweens set.
     */
    final void startMove() {
        gameScreen.setQueueReady(false);
        TableScreen view = (TableScreen) gameScreen.view;
        view.cardInputEnabled = false;
        int mode = gameScreen.gameState.playerCount;
        int actor;
        Point[] cells;
        switch (gameScreen.gameState.getState()) {
            case 7:
                actor = gameScreen.gameState.seating.lastAggressor;
                int seatCount = gameScreen.gameState.round.evaluator.getPhase();
                // Two players: the face-down pile opposite the face-up sub-hand slides to the deck
                // stack, while the face-up pile in cells goes to the aggressor. In phase 2 the
                // right pile goes to the right-edge stack; otherwise the left pile goes to the
                // left stack.
                if (mode == 2) {
                    xTweens = new Tween[3];
                    yTweens = new Tween[3];
                    Point[] from = new Point[3];
                    int px = Layout.margin * 2;
                    if (seatCount == 2) {
                        px = GameWindow.getGameWidth() - cardWidth - Layout.margin * 2 - 6;
                        from[0] = new Point(leftCardX + selectOffset, topRowY);
                        from[1] = new Point(rightCardX + selectOffset, topRowY);
                        from[2] = new Point(middleCardX + selectOffset, bottomRowY);
                    } else {
                        from[0] = new Point(leftCardX - selectOffset, topRowY);
                        from[1] = new Point(rightCardX - selectOffset, topRowY);
                        from[2] = new Point(middleCardX - selectOffset, bottomRowY);
                    }
                    for (int i = 0; i < 3; i++) {
                        int py = rowY;
                        xTweens[i] = new Tween();
                        // Targets px + i * 2 match deckSlots' two-pixel stacking.
                        xTweens[i].start(2, from[i].x, px + i * 2, 700);
                        yTweens[i] = new Tween();
                        yTweens[i].start(2, from[i].y, py, 700);
                        view.repaintCard(from[i].x, from[i].y);
                    }
                }
                cells = new Point[3];
                int offset = 0;
                if (mode == 2) {
                    offset = (seatCount == 2) ? -selectOffset : selectOffset;
                }
                cells[0] = new Point(leftCardX + offset, topRowY);
                cells[1] = new Point(rightCardX + offset, topRowY);
                cells[2] = new Point(middleCardX + offset, bottomRowY);
                fromXTweens = new Tween[3];
                fromYTweens = new Tween[3];
                break;

            case 12:
                actor = gameScreen.gameState.leader;
                Table seats = gameScreen.gameState.seating;
                cells = new Point[mode];
                // cells is indexed by seat index and sized by playerCount, so the seat list must
                // not be longer. A seat without a pending card leaves a null cell and null tweens.
                for (int j = 0; j < seats.getSeats().size(); ++j) {
                    Seat seat = seats.getSeat(j);
                    if (seat.getPendingCard() != null) {
                        cells[j] = slotFor(seat.getPlace(), j);
                    }
                }
                fromXTweens = new Tween[mode];
                fromYTweens = new Tween[mode];
                break;

            default:
                Table2.logGameWarning("Invalid game state when start moving cards: " + gameScreen.gameState.getState());
                return;
        }
        // The actor's anchor is the common end point for every cell; the tweens take 700 like the
        // side tweens.
        Point fromPt = anchors[((TableScreen) gameScreen.view).localIndexOf(actor)];
        int xFrom = fromPt.x;
        int yFrom = fromPt.y;
        for (int i = 0; i < cells.length; ++i) {
            if (cells[i] != null) {
                fromXTweens[i] = new Tween();
                fromXTweens[i].start(2, cells[i].x, xFrom, 700);
                fromYTweens[i] = new Tween();
                fromYTweens[i].start(2, cells[i].y, yFrom, 700);
                view.repaintCard(cells[i].x, cells[i].y);
            }
        }
    }

    /**
     * Steps startPairMove's tweens, both axes every frame as in allArrived. The move counts as
     * landed when either card's steps both return false. It then sets midletState 7 and clears the
     * pair tweens; the queue stays closed as startPairMove left it.
     */
    final void checkLanded(int frameTime) {
        TableScreen view = (TableScreen) gameScreen.view;
        boolean done = false;
        if (hasPairTween()) {
            for (int i = 0; i < 2; ++i) {
                view.repaintCard(pairXTweens[i].current(), pairYTweens[i].current());
                done |= (!pairXTweens[i].step(frameTime) & !pairYTweens[i].step(frameTime));
                view.repaintCard(pairXTweens[i].current(), pairYTweens[i].current());
            }
        }
        if (done) {
            gameScreen.midletState = 7;
            pairXTweens  = null;
            pairYTweens  = null;
        }
    }

    /**
     * Moves the four home-slot cards toward gameState.leader's anchor. Unlike startMove, it leaves
     * the queue and input alone.
     */
    final void startRecall() {
        // Replaces any main move already running; all four entries are needed because drawMoving's
        // state 11 reads each of them.
        fromXTweens = new Tween[4];
        fromYTweens = new Tween[4];
        Point homePt = anchors[((TableScreen) gameScreen.view).localIndexOf(gameScreen.gameState.leader)];
        int homeX = homePt.x;
        int homeY = homePt.y;
        for (int i = 0; i < 4; ++i) {
            fromXTweens[i] = new Tween();
            fromXTweens[i].start(2, homeSlots[i].x, homeX, 700);
            fromYTweens[i] = new Tween();
            fromYTweens[i].start(2, homeSlots[i].y, homeY, 700);
            ((TableScreen) gameScreen.view).repaintCard(homeSlots[i].x, homeSlots[i].y);
        }
    }

    /**
     * Moves two cards over 1200. If the local player is the last aggressor, they start at the
     * top-row left and right positions; otherwise both start at the aggressor's anchor. The first
     * goes to the next seat's anchor. The second goes to the previous seat's anchor with three or
     * four players, or to the deck stack with two.
     */
    final void startPairMove() {
        gameScreen.setQueueReady(false);
        int mode = gameScreen.gameState.playerCount;
        Point[] startPts = new Point[2];
        int aggressorSeat = ((TableScreen) gameScreen.view).localIndexOf(gameScreen.gameState.seating.lastAggressor);
        if (aggressorSeat == 0) {
            startPts[0] = new Point(leftCardX, topRowY);
            startPts[1] = new Point(rightCardX, topRowY);
        } else {
            startPts[0] = anchors[aggressorSeat];
            startPts[1] = anchors[aggressorSeat];
        }
        Table seatInfo = gameScreen.gameState.seating;
        TableScreen view = (TableScreen) gameScreen.view;
        Point[] endPts = new Point[2];
        int aggressor = seatInfo.lastAggressor;
        int nextSeat = view.localIndexOf(seatInfo.nextSeatAfter(aggressor));
        int prevSeat = view.localIndexOf(seatInfo.previousSeatIndex(aggressor));
        switch (mode) {
            case 2:
                endPts[0] = anchors[nextSeat];
                int seatCount = gameScreen.gameState.round.evaluator.getPhase();
                int px = Layout.margin * 2;
                if (seatCount == 2) {
                    px = GameWindow.getGameWidth() - cardWidth - Layout.margin * 2 - 6;
                }
                endPts[1] = new Point(px, rowY);
                break;

            case 3:
            case 4:
                endPts[0] = anchors[nextSeat];
                endPts[1] = anchors[prevSeat];
                break;
        }
        pairXTweens = new Tween[2];
        pairYTweens = new Tween[2];
        for (int i = 0; i < 2; i++) {
            pairXTweens[i] = new Tween();
            pairXTweens[i].start(2, startPts[i].x, endPts[i].x, 1200);
            pairYTweens[i] = new Tween();
            pairYTweens[i].start(2, startPts[i].y, endPts[i].y, 1200);
            ((TableScreen) gameScreen.view).repaintCard(startPts[i].x, startPts[i].y);
        }
    }

    final boolean hasPairTween() {
        return pairXTweens != null;
    }

    /**
     * Reports the cursor seat to the view, counts a visit for it and moves to the next seat,
     * wrapping after the last. When every seat has at least countSeatCards(0) - 1 visits, it
     * switches to midletState 3. For example, three seats and 8 cards need seven visits each, 21
     * calls starting from cursor 0 and zero counts.
     */
    final void advanceCursor() {
        TableScreen view = (TableScreen) gameScreen.view;
        view.updateCursor(view.localIndexOf(cursor));
        int seatCount = gameScreen.gameState.seating.getSeatCount();
        ++cycleCounts[cursor];
        if (++cursor > seatCount - 1) {
            cursor = 0;
        }
        seatCount = gameScreen.gameState.seating.getSeatCount();
        int initialCount = gameScreen.gameState.seating.countSeatCards(0);
        boolean filled = true;
        for (int i = 0; i < seatCount; ++i) {
            if (cycleCounts[i] < initialCount - 1) {
                filled = false;
                break;
            }
        }
        if (filled) {
            gameScreen.midletState = 3;
            stepCount              = 0;
            cycleCounts            = null;
        }
    }
}
