/*
 * Draws the card table and turns keys, touches and buttons into moves and requests for the game
 * object passed to the constructor, which gets a back-reference to this screen. paintGame looks at
 * midletState first and then at the game state. It orders the drawing of the board or moving cards
 * and drawPlaces, which draws seats and hands. While userStatus is 1, the input handlers move a
 * seat selection and request a buy-in. In states 7 and 9 they move a highlight over the own hand
 * through the ExchangeSelector and send exchange or discard moves. Each change repaints only the
 * area it touches. Seats on screen use local indexes that are shifted from place ids by
 * placeOffset.
 */
package app.config;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableScreen extends GameWindow implements EventListener2 {
   /**
    * Set by createBidMenu and set back to null by clearBidMenu, which uses null to tell that no
    * bid popup is open.
    */
   private BidPicker bidPicker;
   public ItemListRenderer seatLayout;
   public TableLayout cardTable;
   public ExchangeSelector hand;
   /**
    * Cleared when a discard is sent in state 9, so further keys or touches cannot send another
    * card; both input handlers check it before any card input.
    */
   public boolean cardInputEnabled = true;
   /**
    * Top-left corner of the title banner, centred in the game area by the constructor and used by
    * paintGame.
    */
   private int headerX = 0;
   private int headerY = 0;
   /**
    * Shift between place ids and local indexes used by toLocalIndex and toPlaceIndex; with the
    * value 1, place 1 becomes local index 0, the seat whose hand drawPlaces lays along the bottom.
    */
   int placeOffset = 1;
   private TextLabel titleLabel = new TextLabel();
   private Banner2 titleBanner;
   public ThousandGameLogic game;

   public TableScreen(ThousandGameLogic game) {
      this.titleLabel.setFont(FontFactory.getFont(0));
      this.titleLabel.setAlign(17);
      // The title spans the game's width, centred, so a longer one (a tournament's name, which
      // comes after the first show) does not wrap at the width of the first.
      this.titleLabel.setWidth(-200);
      this.titleLabel.keyCode = Graphics.HCENTER;
      // The top padding centres one line of font 0 vertically within the header height Layout.TOP.
      this.titleLabel.setPadding(0, TextMetrics.centerOffset(Layout.TOP, this.titleLabel.font.getHeight()), 0, 0);
      this.gamePanel.addChild(this.titleLabel);
      // Banner image 50 may be absent; when present, its offsets are computed once here so that it
      // is centred in the game area.
      this.titleBanner = FontFactory.getImage(50);
      if (this.titleBanner != null) {
         this.headerX = TextMetrics.centerOffset(getGameWidth(), this.titleBanner.getWidth());
         this.headerY = TextMetrics.centerOffset(getGameHeight(), this.titleBanner.getHeight());
      }

      this.game = game;
      // This back-reference lets code that holds only the game reach this screen, as drawPlaces
      // does through table.gameScreen.view.
      this.game.view = this;
   }

   /**
    * Steps selectedPlaceIdx forward, wrapping from the last index of places to 0, until
    * isPlaceFree2 accepts the index; the result stays in the game and is also returned. It returns
    * only once some index is free. Example: with 4 places and index 3, the next index tried is 0.
    */
   private int nextPlace() {
       do {
           this.game.selectedPlaceIdx++;
           if (this.game.selectedPlaceIdx >= this.game.places.size()) {
               this.game.selectedPlaceIdx = 0;
           }
       } while (!this.isPlaceFree2(this.game.selectedPlaceIdx));

       return this.game.selectedPlaceIdx;
   }

   /**
    * Mirror of nextPlace: steps backward and wraps from 0 to places.size() - 1.
    */
   private int previousPlace() {
       do {
           this.game.selectedPlaceIdx--;
           if (this.game.selectedPlaceIdx < 0) {
               this.game.selectedPlaceIdx = this.game.places.size() - 1;
           }
       } while (!this.isPlaceFree2(this.game.selectedPlaceIdx));

       return this.game.selectedPlaceIdx;
   }

   private void showExchangeDialog() {
      // Ids 1500 and 1600 come back through onGameAction; 49 and 51 are the character codes of '1'
      // and '3', which match the prefixes on the labels.
      this.setButtons(new Object[]{GameWindow.withPrefix("1.", "_exch"), GameWindow.withPrefix("3.", "_cancelbtn")}, new int[]{1500, 1600}, new int[]{49, 51});
   }

   /**
    * Draws each of the maxPlayers places, then the cards of each occupied seat. The user's own
    * hand is drawn face up along the bottom, with pick and highlight marks in states 7 and 9;
    * other hands are drawn as face-down stacks beside their seats. Positions come from local
    * indexes, not from place ids.
    */
   private void drawPlaces(Graphics graphics) {
       for (int index = 0; index < this.game.maxPlayers; ++index) {
           Place place = (Place) this.game.places.elementAt(index);
           this.seatLayout.paintItem(graphics, place);
           TableLayout table = this.cardTable;
           ExchangeSelector hand = this.hand;
           if (place.seat != null) {
               Seat seat = (Seat) place.seat;
               int localIndex = ((TableScreen) table.gameScreen.view).toLocalIndex(place.id);
               Vector cards = seat.getCards();
               int count = cards.size();
               // While midletState is 2, the drawn count comes from cycleCounts for this seat
               // instead of the cards held, so a hand can show fewer cards than it contains.
               if (table.gameScreen.midletState == 2 && count > 0) {
                   count = table.cycleCounts[table.gameScreen.gameState.seating.indexOfSeat(seat)];
               }

               // Only the user's own hand shows face up; a watcher sees the bottom seat's backs.
               if (localIndex == 0 && seat == table.gameScreen.myPlayer && !seat.hasFolded()) {
                   // x starts at the rightmost card, and each card moves it left by one card width
                   // plus spacing. With 3 cards, spacingFor 10, cardWidth 20 and spacingCache 5,
                   // the cards land at 60, 35 and 10. The leftmost card therefore sits at
                   // spacingFor(count), the same start the hit test in handleGamePointer uses.
                   int x = table.spacingFor(count) + (count - 1) * (TableLayout.cardWidth + table.spacingCache);
                   int y = TableLayout.boardBottom();
                   if (table.gameScreen.isActive() && (table.gameScreen.gameState.getState() == 7 || table.gameScreen.gameState.getState() == 9)) {
                       int hasSelected = 0;
                       int highlightedX = -1;
                       int highlightedY = -1;
                       int highlightedIndex = -1;

                       // The highlighted card is drawn last so that it lies on top of the others
                       for (int cardIndex = hand.cardItems.size() - 1; cardIndex >= 0; cardIndex--) {
                           ExchangeCard item = (ExchangeCard) hand.cardItems.elementAt(cardIndex);
                           CardBase card = item.card;
                           // The mode passed to drawCard is 1 for a card that cannot be picked, 2
                           // for a picked card and 0 otherwise; hasSelected records whether any
                           // card is picked.
                           int mode = 0;
                           if (!item.selectable) {
                               mode = 1;
                           } else if (item.selected) {
                               mode = 2;
                               hasSelected = 1;
                           }

                           // The highlighted card is only recorded here, raised by a third of a
                           // card height, and drawn after the loop. x still advances, so the other
                           // cards keep their slots.
                           if (item.highlighted) {
                               highlightedY = y - TableLayout.cardHeight / 3;
                               highlightedX = x;
                               highlightedIndex = cardIndex;
                           } else {
                               table.drawCard(card.rank, card.suit, mode, false, x, y, graphics);
                           }

                           x -= TableLayout.cardWidth + table.spacingCache;
                       }

                       if (highlightedIndex != -1) {
                           ExchangeCard item = (ExchangeCard) hand.cardItems.elementAt(highlightedIndex);
                           // This redraw distinguishes only picked from not picked.
                           int mode = item.selected ? 2 : 0;
                           table.drawCard(item.card.rank, item.card.suit, mode, false, highlightedX, highlightedY, graphics);
                       }

                       // In state 7 with midletState 5 or 6, the picked cards are also drawn face
                       // up at the exchange slots in the top row, or at the pair tween's current
                       // positions while one runs. onGameAction sets midletState 6 once the
                       // exchange move is sent.
                       if (hasSelected != 0 && table.gameScreen.gameState.getState() == 7 && (table.gameScreen.midletState == 5 || table.gameScreen.midletState == 6)) {
                           int firstX = table.leftCardX;
                           int secondX = table.rightCardX;
                           int firstY = table.topRowY;
                           int secondY = table.topRowY;
                           if (table.hasPairTween()) {
                               firstX = table.pairXTweens[0].current();
                               firstY = table.pairYTweens[0].current();
                               secondX = table.pairXTweens[1].current();
                               secondY = table.pairYTweens[1].current();
                           }

                           CardBase firstCard;
                           // firstSelected and secondSelected are -1 when that slot holds no card,
                           // and nothing is drawn for it.
                           if (hand.firstSelected == -1) {
                               firstCard = null;
                           } else {
                               firstCard = ((ExchangeCard) hand.cardItems.elementAt(hand.firstSelected)).card;
                           }

                           if (firstCard != null) {
                               table.drawCard(firstCard.rank, firstCard.suit, 0, false, firstX, firstY, graphics);
                           }

                           CardBase secondCard;
                           if (hand.secondSelected == -1) {
                               secondCard = null;
                           } else {
                               secondCard = ((ExchangeCard) hand.cardItems.elementAt(hand.secondSelected)).card;
                           }

                           if (secondCard != null) {
                               table.drawCard(secondCard.rank, secondCard.suit, 0, false, secondX, secondY, graphics);
                           }
                       }
                   } else {
                       // When the game is not active, or outside states 7 and 9, the hand is drawn
                       // plainly from the seat's cards, right to left as above.
                       for (int cardIndex = count - 1; cardIndex >= 0; --cardIndex) {
                           CardBase card = (Card) cards.elementAt(cardIndex);
                           table.drawCard(card.rank, card.suit, 0, false, x, y, graphics);
                           x -= TableLayout.cardWidth + table.spacingCache;
                       }
                   }
               } else {
                   // Other players' cards are drawn face down as a narrow stack
                   int offset = ItemListRenderer.itemHeight + Layout.PAD;
                   // Local 0 gets its stack above its seat item; the other seats get theirs below.
                   if (localIndex == 0) {
                       offset = -Layout.PAD - TableLayout.slotHeight;
                   }

                   int y = table.boardCells.itemBounds[localIndex].y + offset;
                   int left = table.boardCells.itemBounds[localIndex].x;
                   // The stack starts at least itemWidth to the right of the seat, and further
                   // when it is long; each card is drawn 2 pixels right of the previous one. With
                   // 10 cards, slotHeight 30 and itemWidth 40, it starts at left + 50.
                   int x = TextMetrics.max(ItemListRenderer.itemWidth, count * 2 + TableLayout.slotHeight) + left;

                   for (int cardIndex = 0; cardIndex < count; ++cardIndex) {
                       table.faceImage.draw(graphics, x, y);
                       x += 2;
                   }
               }
           }
       }

   }

   /**
    * Runs button commands when actionId is 1 and dialog results when it is 2. Buttons are cleared
    * before any button command runs, so a command that needs buttons again, such as 1600, must set
    * them itself.
    */
   @Override
   public final void onGameAction(int actionId, Command2 command) {
      Table2.logGame(new StringBuffer(">>> GameCanvas.onAction(): actionId: ").append(actionId).toString());
      switch (actionId) {
      case 1:
         this.clearButtons();
         switch (command.getId()) {
         case 1:
            // The auto-move setting is sent before leaveTable is called.
            this.game.sendAutoMovesParameter(this.game.autoMovesRequested);
            Table2.logGame(new StringBuffer(">>>>> Send When BTN_START_GAME pressed: ").append(this.game.autoMovesRequested).toString());
            this.game.leaveTable();
            break;
         case 2:
            Network.closeTable(this.game.tableInfo.id);
            break;
         case 3: {
            // Toggles the option flag of the user's own place, found by placeNumber, and sends the
            // new value; nothing happens if the place is not found.
            Place place = this.game.findPlaceById(this.game.placeNumber);
            if (place != null) {
               place.optionEnabled = !place.optionEnabled;
               Network.setPlaceOption(this.game.tableInfo.id, new Integer(place.id), new Boolean(place.optionEnabled));
            }
            break;
         }
         case 1100:
            Table2.logGame("BTN PASS pressed...");
            // The menu goes before the move is sent: a refused move opens it again.
            this.clearBidMenu();
            this.game.sendMove(0);
            break;
         case 1200: {
            Table2.logGame("BTN BID pressed...");
            // The bid is read first because clearBidMenu sets bidPicker to null.
            int bid = this.bidPicker.getBid();
            this.clearBidMenu();
            this.game.sendMove(bid);
            break;
         }
         case 1300:
            this.game.sendMove(1);
            break;
         case 1400:
            this.game.sendMove(0);
            break;
         case 1500:
            // Confirms the exchange with move -1; midletState 6 then lets drawPlaces keep drawing
            // the picked pair.
            this.game.sendMove(-1);
            this.game.midletState = 6;
            break;
         case 1600:
            // Cancel restores the buttons for the user's move and repaints the own hand area.
            this.game.setButtonsOnMyMove2();
            this.updateCursor(0);
            break;
         case 1900:
            this.game.sendMove(0);
            break;
         case 2000:
            this.game.sendMove(1);
            break;
         default:
            break;
         }
         break;
      case 2:
         // Results 1700 and 1800 are the yes and no answers of showRedealDialog.
         switch (((CommandEvent) command).result) {
         case 1700:
            this.game.sendRedealingMove(1);
            break;
         case 1800:
            this.game.sendRedealingMove(0);
            break;
         case 2100: {
            Table2 table = this.game;
            Table2.logGame(">>> prepareGiveUoMove()");
            // Builds a type 12 move and sends it directly with the table id and game id, without
            // going through sendMove.
            Move move = new Move();
            move.type = 12;
            Network.sendMove(table.tableInfo.id, move.toBytes(), new Long(table.gameId));
            break;
         }
         case 10002:
            // Kind 0 asks about playing another game.
            this.showRedealDialog(0);
            break;
         default:
            break;
         }

         // The command id is checked as well as the result, so one dialog event can trigger both
         // switches.
         switch (command.getId()) {
         case 3: {
            // Opens window 800 and, if it is found, rebuilds and refreshes its properties panel.
            GameWindow.openView(800, false, 16, true);
            GameInfoPanel panel = (GameInfoPanel) WindowManager2.getWindowById(800);
            if (panel != null) {
               panel.buildPropertiesPanel();
               panel.refresh();
            }
            break;
         }
         case 65000:
            GameControl.showMainMenu();
            break;
         default:
            break;
         }
         break;
      default:
         break;
      }
   }

   @Override
   public final void setupTable(Table2 table) {
      // After the base setup, the title is rebuilt, and offers are shown once a game is attached.
      super.setupTable(table);
      this.refreshTitle();
      if (this.game != null) {
         this.game.showOffers();
      }
   }

   @Override
   protected final void onVisibilityChanged(boolean visible) {
      super.onVisibilityChanged(visible);
      // The title is rebuilt each time the screen becomes visible, so it shows the current stake
      // or tournament text.
      if (visible)
         this.refreshTitle();
   }

   /**
    * Builds the bid popup at x, y; the picker is kept so that onGameAction can read the bid, and
    * the button is shown as the popup and returned.
    */
   final ActionButton2 createBidMenu(int x, int y) {
       this.bidPicker = new BidPickerWidget(x, y, 5, true);
       ActionButton2 button = new ActionButton2(this.bidPicker, 2);
       button.setFont(FontFactory.getFont(1));
       int color = GameConfig.menuTextColor;
       // The button is laid out again only when the colour actually changes.
       if (button.textColor != color) {
           button.textColor = color;
           button.layout();
       }

       button.setAlign(2);
       super.showPopup(button, button);
       return button;
   }

   public final void repaintCard(int x, int y) {
      // Repaints one card-sized area whose top-left corner is x, y.
      this.repaintGameArea(x, y, TableLayout.cardWidth, TableLayout.cardHeight);
   }

   /**
    * Paints the background and header, then chooses what to draw. midletState 1 or 2 draws only
    * places; any other value falls through to the game state. The order of drawBoard or drawMoving
    * and drawPlaces decides which one lies on top.
    */
   @Override
   public final void paintGame(Graphics graphics) {
       Draw.fillBackground(graphics, 0, Layout.TOP, getGameWidth(), getGameHeight() - Layout.TOP, 1140343);
       // The header box is painted only when the clip touches the header band.
       if (Draw.isVisible(graphics, new Rect(0, 0, getGameWidth(), Layout.TOP))) {
           graphics.setColor(GameConfig.CHAT_BG);
           graphics.fillRect(0, 0, Theme.BORDER, Layout.TOP);
           graphics.setColor(GameConfig.LIST_ZERO);
           graphics.drawRect(0, 0, Theme.BORDER - 1, Layout.TOP - 1);
       }

       if (this.titleBanner != null) {
           this.titleBanner.draw(graphics, this.headerX, this.headerY);
       }

       switch (this.game.midletState) {
           case 1:
               this.drawPlaces(graphics);
               return;
           case 2:
               this.drawPlaces(graphics);
               return;
           default:
               switch (this.game.gameState.getState()) {
                   case 0:
                   case 1:
                   case 13:
                       this.drawPlaces(graphics);
                       break;
                   // Places are drawn first, then the board over them.
                   case 3:
                   case 5:
                       this.drawPlaces(graphics);
                       this.cardTable.drawBoard(graphics, true);
                       break;
                   // The board is drawn first, then the places over it.
                   case 4:
                   case 10:
                   case 11:
                       this.cardTable.drawBoard(graphics, false);
                       this.drawPlaces(graphics);
                       break;
                   case 7: {
                       // midletState 4 shows the still board; otherwise the moving cards are
                       // drawn.
                       if (this.game.midletState == 4) {
                           this.cardTable.drawBoard(graphics, false);
                       } else {
                           this.cardTable.drawMoving(graphics);
                       }

                       this.drawPlaces(graphics);
                       TableLayout table = this.cardTable;
                       // When the game is not active, drawPlaces does not draw the exchange pair,
                       // so the two exchanged cards are drawn here at the tween's current
                       // positions.
                       if (!table.gameScreen.isActive() && table.hasPairTween()) {
                           for (int i = 0; i < 2; ++i) {
                               CardBase card = (Card) table.gameScreen.exchangedCards.elementAt(i);
                               table.drawCard(card.rank, card.suit, 0, false, table.pairXTweens[i].current(), table.pairYTweens[i].current(), graphics);
                           }
                       }
                       break;
                   }
                   case 8:
                       this.cardTable.drawMoving(graphics);
                       this.drawPlaces(graphics);
                       break;
                   case 9:
                   case 12: {
                       this.cardTable.drawMoving(graphics);
                       TableLayout table = this.cardTable;
                       Vector seats = table.gameScreen.gameState.seating.getSeats();
                       for (int i = 0; i < seats.size(); i++) {
                           Seat seat = (Seat) seats.elementAt(i);
                           // Each seat's pending card, if it has one, is drawn at the slot found
                           // from its place and its position in the seat list.
                           CardBase card = seat.getPendingCard();
                           if (card != null) {
                               Point position = table.slotFor(seat.getPlace(), i);
                               table.drawCard(card.rank, card.suit, 0, false, position.x, position.y, graphics);
                           }
                       }

                       // The evaluator's current suit picks the frame of backImage drawn as a
                       // marker, and -1 draws none. When showMarker is set, frame 4 is drawn at
                       // the same point over it.
                       int suit = table.gameScreen.gameState.round.evaluator.getCurrent();
                       if (suit != -1) {
                           table.backImage.setFrame(suit);
                           table.backImage.draw(graphics, Layout.MARKER_X, Layout.MARKER_Y);
                       }

                       if (table.gameScreen.showMarker) {
                           table.backImage.setFrame(4);
                           table.backImage.draw(graphics, Layout.MARKER_X, Layout.MARKER_Y);
                       }

                       this.drawPlaces(graphics);
                       break;
                   }
                   default:
                       // Any other state is logged and shown to the user as a message.
                       String message = "drawGameState(): Wrong game state: " + this.game.gameState.getState();
                       Table2.logGameWarning(message);
                       this.showMessage(null, message, -1, 0);
               }
       }

   }

    /**
     * Handles pointer input: place choice while choosing a seat, card choice
     * while exchanging or discarding.
     */
    @Override
    public final boolean handleGamePointer(PointerEvent event) {
        // The base class gets the event first; if it consumes the event, nothing here runs and
        // true is returned.
        if (!super.handleGamePointer(event)) {
            int ex = event.x;
            int ey = event.y;
            // While userStatus is 1, a touch picks a seat; the hit is the first item whose bounds
            // strictly contain the point.
            if (this.game.userStatus == 1) {
                ItemListRenderer layout = this.seatLayout;
                int hitIndex = -1;
                for (int i = 0; i < layout.itemBounds.length; i++) {
                    if (ey > layout.itemBounds[i].y && ey < layout.itemBounds[i].y + ItemListRenderer.itemHeight && ex > layout.itemBounds[i].x && ex < layout.itemBounds[i].x + ItemListRenderer.itemWidth) {
                        hitIndex = i;
                        break;
                    }
                }

                // hitIndex stays -1 when the touch lands on no item, and nothing happens then
                // (toPlaceIndex would make a place id of it). The old place is repainted before
                // selectedPlaceIdx changes.
                if (hitIndex != -1 && this.isPlaceFree2(hitIndex)) {
                    this.selectPlace(this.game.selectedPlaceIdx);
                    this.game.selectedPlaceIdx = hitIndex;
                    this.selectPlace(hitIndex);
                    // A touch on a free seat sends the buy-in request at once, whereas keys need a
                    // separate fire press.
                    this.game.sendBuyInRequest();
                }
            }

            if (this.game.isActive() && this.cardInputEnabled) {
                int state = this.game.gameState.getState();
                // Outside states 7 and 9, the touch is not consumed here and false is returned.
                if (state != 7 && state != 9) {
                    return false;
                }

                TableLayout table = this.cardTable;
                int boardY = TableLayout.boardBottom();
                int hitCard = -1;
                // The band runs from the top of a raised card to the bottom of the hand.
                if (ey >= boardY - TableLayout.cardHeight / 3 && ey <= TableLayout.cardHeight + boardY) {
                    int cardCount = table.gameScreen.myPlayer.getCards().size();
                    int cardLeft = table.spacingFor(cardCount);
                    if (ex >= cardLeft) {
                        // Walks the cards left to right in steps of card width plus spacing. The
                        // first card whose span holds ex ends the loop, hit or not. A touch on a
                        // card that cannot be picked, or above a card that is not raised,
                        // therefore leaves hitCard at -1.
                        for (int i = 0; i < cardCount; i++) {
                            if (ex >= cardLeft && ex < TableLayout.cardWidth + cardLeft) {
                                ExchangeCard item = (ExchangeCard) ((TableScreen) table.gameScreen.view).hand.cardItems.elementAt(i);
                                if (item != null && item.selectable) {
                                    int bottom = TableLayout.cardHeight + boardY;
                                    // A highlighted card is raised by a third of its height
                                    int top = item.highlighted ? boardY - TableLayout.cardHeight / 3 : boardY;
                                    if (ey >= top && ey <= bottom) {
                                        hitCard = i;
                                    }
                                }
                                break;
                            }
                            cardLeft += TableLayout.cardWidth + table.spacingCache;
                        }
                    }
                }

                if (hitCard != -1) {
                    // Touching the card that is already current acts like the fire key; touching
                    // any other card only moves the highlight.
                    if (this.hand.selectedIndex == hitCard) {
                        switch (state) {
                            case 7:
                                // In state 7, a card is picked or unpicked; when toggleSelection
                                // returns false, the exchange buttons are shown.
                                if (!this.hand.toggleSelection()) {
                                    this.showExchangeDialog();
                                }
                                break;
                            case 9:
                                // Input is turned off before the discard is sent, so a second tap
                                // cannot send another card.
                                this.cardInputEnabled = false;
                                this.hand.discardSelected();
                                this.game.sendMove(-1);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ExchangeSelector sel = this.hand;
                        ((ExchangeCard) sel.cardItems.elementAt(sel.selectedIndex)).highlighted = false;
                        ExchangeCard newCard = (ExchangeCard) sel.cardItems.elementAt(hitCard);
                        sel.selectedIndex = hitCard;
                        newCard.highlighted = true;
                    }

                    // The whole own hand area is repainted, including raised cards and the
                    // exchange slots.
                    this.updateCursor(0);
                }
            }
        }

        return true;
    }

   @Override
   public final void tick(int time) {
      try {
         // A true result from processTableEvents means the main panel must be refreshed. Any
         // exception is logged, shown to the user and passed to ErrorHandler with the table id.
         if (this.game.processTableEvents(time)) {
            this.refreshMainPanel();
         }
      } catch (Exception e) {
         String message = new StringBuffer("gameUpdate Error!").append(e.toString()).toString();
         Table2.logGameWarning(message);
         this.showMessage(null, message, -1, 0);
         e.printStackTrace();
         ErrorHandler.handle(this.game.tableInfo.id);
      }

   }

    /**
     * Handles key input for place navigation, card selection and buy-in.
     */
    @Override
    public final boolean handleKey(int keyCode) {
        int state;
        // state is -1 when there is no game state yet, so the card branches below do nothing.
        if (this.game.gameState != null) {
            state = this.game.gameState.getState();
        } else {
            state = -1;
        }

        if (this.game.userStatus == 1) {
            // Each key arrives either as a MIDP game action (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE
            // 8) or as the character code of the digit 2, 4, 6, 8 or 5.
            switch (keyCode) {
                case 1:
                case 50:
                    // Up acts only from local place 0: it steps to the next free place and
                    // repaints that place if it is not 0.
                    if (this.game.selectedPlaceIdx == 0) {
                        this.selectPlace(this.game.selectedPlaceIdx);
                        if (this.nextPlace() > 0) {
                            this.selectPlace(this.game.selectedPlaceIdx);
                        }
                    }
                    break;
                case 2:
                case 52:
                    // Left and right step in opposite directions depending on whether the current
                    // place is 0; the old place is repainted first and the new one after.
                    this.selectPlace(this.game.selectedPlaceIdx);
                    if (this.game.selectedPlaceIdx > 0) {
                        this.previousPlace();
                    } else {
                        this.nextPlace();
                    }
                    this.selectPlace(this.game.selectedPlaceIdx);
                    break;
                case 5:
                case 54:
                    this.selectPlace(this.game.selectedPlaceIdx);
                    if (this.game.selectedPlaceIdx > 0) {
                        this.nextPlace();
                    } else {
                        this.previousPlace();
                    }
                    this.selectPlace(this.game.selectedPlaceIdx);
                    break;
                case 6:
                case 56:
                    // Down returns to place 0 when it is free; otherwise the old place is still
                    // repainted and the selection stays.
                    if (this.game.selectedPlaceIdx > 0) {
                        this.selectPlace(this.game.selectedPlaceIdx);
                        if (this.isPlaceFree2(0)) {
                            this.game.selectedPlaceIdx = 0;
                            this.selectPlace(this.game.selectedPlaceIdx);
                        }
                    }
                    break;
                case 8:
                case 53:
                    // Fire sends the buy-in request for the selected place.
                    this.game.sendBuyInRequest();
            }
        } else if (this.game.isActive() && this.cardInputEnabled) {
            switch (keyCode) {
                case 2:
                case 52:
                    if (state == 7 || state == 9) {
                        ExchangeSelector sel = this.hand;
                        // With a single card there is nowhere to move, so the highlight stays
                        // where it is.
                        if (sel.cardItems.size() != 1) {
                            ExchangeCard current = (ExchangeCard) sel.cardItems.elementAt(sel.selectedIndex);
                            current.highlighted = false;
                            // Steps left with wrap-around, skipping cards that cannot be picked;
                            // if the walk comes back to the start, selectedIndex is unchanged.
                            // Example: with 5 cards and index 0, indexes 4, 3 and so on are tried
                            // in turn.
                            int i = sel.selectedIndex == 0 ? sel.cardItems.size() - 1 : sel.selectedIndex - 1;
                            while (i != sel.selectedIndex) {
                                ExchangeCard candidate = (ExchangeCard) sel.cardItems.elementAt(i);
                                if (candidate.selectable) {
                                    sel.selectedIndex = i;
                                    break;
                                }
                                i = i == 0 ? sel.cardItems.size() - 1 : i - 1;
                            }
                            ((ExchangeCard) sel.cardItems.elementAt(sel.selectedIndex)).highlighted = true;
                        }
                        this.updateCursor(0);
                    }
                    break;
                case 5:
                case 54:
                    if (state == 7 || state == 9) {
                        ExchangeSelector sel = this.hand;
                        if (sel.cardItems.size() != 1) {
                            ExchangeCard current = (ExchangeCard) sel.cardItems.elementAt(sel.selectedIndex);
                            current.highlighted = false;
                            // Same walk forward; with 5 cards and index 4, the first index tried
                            // is 0.
                            int i = (sel.selectedIndex + 1) % sel.cardItems.size();
                            while (i != sel.selectedIndex) {
                                ExchangeCard candidate = (ExchangeCard) sel.cardItems.elementAt(i);
                                if (candidate.selectable) {
                                    sel.selectedIndex = i;
                                    break;
                                }
                                i = (i + 1) % sel.cardItems.size();
                            }
                            ((ExchangeCard) sel.cardItems.elementAt(sel.selectedIndex)).highlighted = true;
                        }
                        this.updateCursor(0);
                    }
                    break;
                case 8:
                case 53:
                    // Fire in state 9 discards the current card, disables card input and sends the
                    // move; in state 7 it toggles the pick, as a touch on the current card does.
                    if (state == 9) {
                        this.hand.discardSelected();
                        this.cardInputEnabled = false;
                        this.game.sendMove(-1);
                        this.updateCursor(0);
                    } else if (state == 7) {
                        if (!this.hand.toggleSelection()) {
                            this.showExchangeDialog();
                        }
                        this.updateCursor(0);
                    }
            }
        }

        return true;
    }

   /**
    * Converts a place id to a local index by subtracting placeOffset and wrapping negative results
    * by maxPlayers; with offset 1 and 3 players, places 1, 2 and 3 become 0, 1 and 2.
    */
   final int toLocalIndex(int place) {
      int shifted = place - this.placeOffset;
      place = shifted;
      if (shifted < 0) {
         place = shifted + this.game.maxPlayers;
      }

      return place;
   }

   /**
    * Adds placeOffset and subtracts maxPlayers only when the sum exceeds it; with offset 1 and 3
    * players, locals 0, 1 and 2 become places 1, 2 and 3.
    */
   final int toPlaceIndex(int local) {
      local += this.placeOffset;
      return local > this.game.maxPlayers ? local - this.game.maxPlayers : local;
   }

   final int localIndexOf(int playerId) {
      return this.toLocalIndex(this.game.gameState.seating.getSeat(playerId).getPlace());
   }

   /**
    * A place is free when it exists and its playerName is empty; a place id that is not found is
    * logged and counted as taken.
    */
   final boolean isPlaceFree2(int local) {
      boolean free = false;
      Table2.logGame(new StringBuffer("isPlaceFree(").append(local).append("), screnPlaceOffset = ").append(this.placeOffset).toString());
      int placeIndex = this.toPlaceIndex(local);
      Table2.logGame(new StringBuffer("looking for place #").append(placeIndex).toString());
      Place place = this.game.findPlaceById(placeIndex);
      if (place == null) {
         Table2.logGameWarning(new StringBuffer("Place #").append(placeIndex).append(" not found").toString());
      } else {
         Table2.logGame(new StringBuffer("return ").append(place.playerName.length() == 0).toString());
         if (place.playerName.length() == 0) {
            free = true;
         }
      }

      return free;
   }

   public final void selectPlace(int local) {
      // Repaints the seat item of a local place; place 0 gets the whole screen width at its row.
      int width = ItemListRenderer.itemWidth;
      int x = this.seatLayout.itemBounds[local].x;
      if (local == 0) {
         x = 0;
         width = getGameWidth();
      }

      this.repaintGameArea(x, this.seatLayout.itemBounds[local].y, width, ItemListRenderer.itemHeight);
   }

    /**
     * Repaints the card area of the given local place; place 0 covers the
     * full screen width of the own hand.
     */
    public final void updateCursor(int place) {
        // For place 0, the area starts at topRowY and runs to the bottom of the hand, covering
        // both the exchange slots and raised cards.
        TableLayout table = this.cardTable;
        int width = ItemListRenderer.itemWidth;
        int x = table.boardCells.itemBounds[place].x;
        int bottom = table.boardCells.itemBounds[place].y + ItemListRenderer.itemHeight;
        int y = Layout.PAD + bottom;

        int height = TableLayout.cardHeight;
        if (place == 0) {
            height += TableLayout.boardBottom() - table.topRowY;
            y = table.topRowY;
            x = 0;
            width = getGameWidth();
        }

        Rect area = new Rect(x, y, width, height);
        // Repainting happens only when flag 8192 is set; the area is shifted into screen
        // coordinates by the game panel's position and bounds.
        if (super.hasFlag(8192)) {
            RepaintManager.repaintRect(area, this.gamePanel.getAbsoluteX(null) + this.gamePanel.bounds.getLeft(),
                this.gamePanel.getAbsoluteY(null) + this.gamePanel.bounds.getTop());
        }
    }

   public final void highlightSeat(int local) {
      // Repaints only the icon box of a seat, taken from sideBounds.
      this.repaintGameArea(this.seatLayout.sideBounds[local].x, this.seatLayout.sideBounds[local].y, ItemListRenderer.iconWidth, ItemListRenderer.iconHeight);
   }

   final void clearBidMenu() {
      // The popup is removed only while a picker is open, so a second call does nothing.
      if (this.bidPicker != null) {
         this.bidPicker = null;
         super.showPopup(null, null);
      }

   }

   /** Asks whether to deal again: kind is the redeal question's, 0 after a game (play another). */
   final void showRedealDialog(int kind) {
      // For any kind other than 0, the kind is appended to the text key; kind 2 gives "_redeal2".
      this.showDialog(null, kind == 0 ? "_playagain" : "_redeal" + kind, new String[]{"_yes", "_no"}, new int[]{1700, 1800}, -1, -1, 0);
   }

   public final void repaintHand() {
      // The height runs from topRowY down to the bottom of the hand cards at boardBottom() +
      // cardHeight.
      this.repaintGameArea(0, this.cardTable.topRowY, getGameWidth(), TableLayout.boardBottom() + TableLayout.cardHeight - this.cardTable.topRowY);
   }

   /**
    * Guests see a label from GameConfig. Others see the table number, then either the tournament
    * text or, outside a tournament, the currency name and stake. The header band is repainted
    * afterwards.
    */
   final void refreshTitle() {
      String title;
      if (CurrentUser.isGuest()) {
         title = Localizer.text(GameConfig.getYouAreLabel());
      } else {
         Player player = this.game.tableInfo.player;
         title = new StringBuffer().append("").append(Localizer.text("_table ")).append(this.game.tableInfo.number).append("  ").toString();
         TournamentData tournament = this.game.getTournamentData();
         if (tournament == null) {
            Integer score = Scores.getStake(player);
            // The stake is appended only when a currency name is set and Scores returns a stake
            // for the player.
            if (this.game.currencyName.length() > 0 && score != null) {
               title = new StringBuffer().append(title).append(this.game.currencyName).append(": ").append(Scores.getStake(player)).append(" ").toString();
            }
         } else {
            Bid info = tournament.info;
            title = new StringBuffer().append(title).append(info.text).append(" ").toString();
         }
      }

      this.titleLabel.setText(title);
      this.repaintGameArea(0, 0, getGameWidth(), Layout.TOP);
   }
}
