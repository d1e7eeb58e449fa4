/*
 * Builds an exchange picker over the local player's hand and tracks which cards the user marks, up
 * to two. setSelectable must run first: it rebuilds cardItems and places the cursor,
 * selectedIndex, on the first selectable card. toggleSelection and discardSelected then act on the
 * item at selectedIndex, so that index must be valid when they are called. A localized chat hint
 * tells the user the next step, and it changes with how many cards are already chosen.
 */
package app.config;

import java.util.Vector;

public final class ExchangeSelector {
    private ThousandGameLogic game;
    int selectedIndex;
    int firstSelected;
    int secondSelected;
    ExchangeCard discardCard;
    Vector selectableCards;
    public Vector cardItems;
    private int selectedCount;

    /**
     * Shows a hint only when chat logs are on and the game state is 7. For two players it picks
     * between two hints by whether a card is chosen yet. Any other player count uses the other
     * pair of hints.
     */
    private void showExchangeHint() {
        if (this.game.showChatLogs && this.game.gameState.getState() == 7) {
            if (this.game.gameState.playerCount == 2) {
                if (this.selectedCount <= 0) {
                    this.game.view.addChatMessage(Localizer.text("_hintexchopp"));
                } else {
                    this.game.view.addChatMessage(Localizer.text("_hintexchtalon"));
                }
            } else if (this.selectedCount <= 0) {
                this.game.view.addChatMessage(Localizer.text("_hintexchleft"));
            } else {
                this.game.view.addChatMessage(Localizer.text("_hintexchright"));
            }
        }
    }

    /**
     * Clears all earlier picks and rebuilds the items in hand order. Example: with hand [A,B,C]
     * and selectable [B,C], A is not selectable, B is selectable and highlighted with
     * selectedIndex 1, and C is selectable but not highlighted.
     */
    public final void setSelectable(final Vector selectableCards) {
        this.selectableCards = selectableCards;
        this.selectedCount = (this.secondSelected = -1);
        this.firstSelected = -1;
        this.selectedIndex = -1;
        this.selectedCount = 0;
        this.cardItems = new Vector();
        final Vector cards = this.game.myPlayer.getCards();
        for (int i = 0; i < cards.size(); ++i) {
            final Card card = (Card) cards.elementAt(i);
            boolean b;
            // indexOf compares with equals, so a card counts as selectable when an equal Card is
            // in the list.
            if (this.selectableCards.indexOf(card) == -1) {
                b = false;
            } else {
                b = true;
            }
            boolean b2;
            // Only the first selectable card gets the highlight. If no card is selectable,
            // selectedIndex stays at -1.
            if (b && this.selectedIndex == -1) {
                this.selectedIndex = i;
                b2 = true;
            } else {
                b2 = false;
            }
            final ExchangeCard exchangeCard = new ExchangeCard(this, card, b, b2);
            this.cardItems.addElement(exchangeCard);
        }
        this.showExchangeHint();
    }

    /**
     * Returns false when no further toggling should happen, either because two cards were already
     * chosen or because this call chose the second. It returns true after choosing or clearing one
     * card.
     */
    public final boolean toggleSelection() {
        if (this.selectedCount >= 2) {
            return false;
        }
        final ExchangeCard exchangeCard = (ExchangeCard) this.cardItems.elementAt(this.selectedIndex);
        if (exchangeCard.selected) {
            exchangeCard.selected = false;
            // Clearing the only chosen card also resets firstSelected. Going from two chosen cards
            // back to one never reaches this point, because of the early return above.
            if (this.selectedCount == 1) {
                this.firstSelected = -1;
            }
            --this.selectedCount;
        } else {
            exchangeCard.selected = true;
            ++this.selectedCount;
            if (this.selectedCount == 1) {
                this.firstSelected = this.selectedIndex;
            } else {
                this.secondSelected = this.selectedIndex;
            }
        }
        // When the second card is chosen, its highlight is cleared and no hint is shown.
        if (this.selectedCount >= 2) {
            exchangeCard.highlighted = false;
            return false;
        }
        this.showExchangeHint();
        return true;
    }

    /**
     * Keeps the removed item in discardCard. Items after selectedIndex shift down by one, so
     * indices stored earlier in firstSelected or secondSelected can point at different items
     * afterwards.
     */
    public final void discardSelected() {
        this.discardCard = (ExchangeCard) this.cardItems.elementAt(this.selectedIndex);
        this.cardItems.removeElementAt(this.selectedIndex);
    }

    public ExchangeSelector(final ThousandGameLogic game) {
        super();
        this.game = game;
    }
}
