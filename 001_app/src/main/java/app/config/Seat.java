/*
 * Seat keeps one player's state: stack, bet, position, turn and fold flags, held cards, a pending
 * card, hand evaluation values, and a history of packed long records. The cards live in a Vector
 * that sortCards orders by suit and then rank. A hand holding a card equal to Card(-1, -1) makes
 * hasFolded true, and that changes how sorting and removal behave. Each history record carries a
 * value in its low 32 bits, which getLastRecord and getLastDelta read back.
 */
package app.config;

import java.util.Vector;

public final class Seat implements Seated {
    public boolean human;
    public boolean allIn;
    public int stack;
    public int position;
    public int bet;
    public String name;
    public Vector cards;
    public MoveSelector stats;
    public int seatNumber;
    public boolean toAct;
    public boolean folded;
    public Card pendingCard;
    private int handRank;
    private int handKicker;
    private Vector history;
    private int handType;

    public Seat(int placeNum, boolean human) {
        seatNumber = placeNum;
        name = "";
        cards = new Vector();
        history = new Vector();
        // Position -1 means no position has been assigned yet.
        position = -1;
        this.human = human;
        if (!human) {
            stats = null;
        }
    }

    @Override
    public final int getPlace() {
        return seatNumber;
    }

    public final void addChips(int amount) {
        stack = stack + amount;
    }

    /**
     * Records are appended in order, and the newest one is the last element, which is the one
     * getLastRecord and getLastDelta read.
     */
    public final void addHistory(long packed) {
        history.addElement(new Long(packed));
    }

    public final void addCard(Card card) {
        cards.addElement(card);
    }

    public final void setFolded(boolean folded) {
        this.folded = folded;
    }

    /**
     * Does nothing when hasFolded is true. Otherwise it puts each card into a 4 by 6 grid indexed
     * by suit and rank, then rebuilds the Vector by suit 0 to 3 and rank 0 to 5. Two cards with
     * the same suit and rank keep only the later one. A suit or rank outside those bounds throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void sortCards() {
        if (!hasFolded()) {
            Card[][] grid = new Card[4][6];

            for (int i = 0; i < cards.size(); i++) {
                Card c = (Card) cards.elementAt(i);
                grid[c.suit][c.rank] = c;
            }

            cards.removeAllElements();
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 6; j++) {
                    if (grid[i][j] != null) {
                        cards.addElement(grid[i][j]);
                    }
                }
            }
        }
    }

    /**
     * When hasFolded is true the hand holds placeholders, so the first element is removed whatever
     * card is passed. Otherwise the card is removed by equals. Returns false when cards is null or
     * nothing matches.
     */
    public final boolean removeCard(Card card) {
        boolean result = false;
        if (cards != null) {
            if (hasFolded()) {
                cards.removeElementAt(0);
                result = true;
            } else {
                result = cards.removeElement(card);
            }
        }
        return result;
    }

    public final void setToAct(boolean toAct) {
        this.toAct = toAct;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final Vector getCards() {
        return cards;
    }

    public final void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

    public final void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public final int getStack() {
        return stack;
    }

    public final void setHandRank(int rank) {
        handRank = rank;
    }

    public final int getHandType() {
        return handType;
    }

    public final void setHandType(int type) {
        handType = type;
    }

    public final int getHandRank() {
        return handRank;
    }

    public final void setHandKicker(int kicker) {
        handKicker = kicker;
    }

    /**
     * Returns the whole packed record last added, or 0 when the history is empty.
     */
    public final long getLastRecord() {
        return history.size() == 0 ? 0L : ((Long) history.lastElement()).longValue();
    }

    public final void setStack(int stack) {
        this.stack = stack;
    }

    /**
     * Subtracts the low 32 bits of the record before the last (or 0 when only one record exists)
     * from those of the last record. Low parts of 100 then 130 give 30, and an empty history gives
     * 0.
     */
    public final int getLastDelta() {
        return history.size() == 0 ? 0 : (int) (((Long) history.lastElement()).longValue() & 0xffffffffL) - (history.size() > 1 ? (int) (((Long) history.elementAt(history.size() - 2)).longValue() & 0xffffffffL) : 0);
    }

    public final void setBet(int bet) {
        this.bet = bet;
    }

    public final Vector getHistory() {
        return history;
    }

    public final int getPosition() {
        return position;
    }

    public final Card getPendingCard() {
        return pendingCard;
    }

    public final boolean isHuman() {
        return human;
    }

    /**
     * indexOf matches by equals, so the fresh placeholder is found only if Card equality compares
     * rank and suit.
     */
    public final boolean hasFolded() {
        Card card = new Card(-1, -1);
        return cards.indexOf(card) != -1;
    }

    @Override
    public final String toString() {
        return (new StringBuffer()).append("ThPlayer: name = ").append(name).append(" placeNum = ").append(seatNumber).toString();
    }
}
