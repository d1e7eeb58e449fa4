/*
 * Table holds up to four Seats in a Vector, together with the indexes of the dealer, acting,
 * first-to-act and last-aggressor seats. A dealer seat exists only when exactly four seats are
 * present. Seat stepping, sorting and the pending-card total skip that seat. Cards reach a seat
 * through dealCardToSeat, and the reset methods clear cards, positions, pending cards and flags
 * across every seat.
 */
package app.config;

import java.util.Vector;

public final class Table {
    public int dealerSeat;
    public int actingSeat;
    public int firstToAct;
    public int lastAggressor;
    public Vector seats;

    public Table() {
        seats = new Vector();
        dealerSeat = -1;
    }

    public final int getSeatCount() {
        if (seats == null) {
            return 0;
        }
        return seats.size();
    }

    public final void setDealerSeat(int seat) {
        dealerSeat = seat;
    }

    /**
     * A seat whose hand hasFolded gets another Card(-1, -1) placeholder instead of the dealt card,
     * so it keeps counting as folded.
     */
    public final void dealCardToSeat(int seatIndex, Card card) {
        Seat seat = (Seat) seats.elementAt(seatIndex);
        seat.addCard(seat.hasFolded() ? new Card(-1, -1) : card);
    }

    public final void addSeat(Seat seat) {
        if (seats == null) {
            seats = new Vector();
        }
        // A fifth seat is silently ignored.
        if (getSeatCount() != 4) {
            seats.addElement(seat);
        }
    }

    public final int indexOfSeat(Seat seat) {
        return seats.indexOf(seat);
    }

    public final Seat getDealerSeat() {
        return getSeat(dealerSeat);
    }

    public final Seat getSeat(int index) {
        // An out-of-range index gives null instead of throwing, unlike the methods that call
        // seats.elementAt directly.
        if (seats == null || index < 0 || index > seats.size() - 1) {
            return null;
        }
        return (Seat) seats.elementAt(index);
    }

    public final boolean removeCardFromSeat(int seatIndex, Card card) {
        Seat seat = (Seat) seats.elementAt(seatIndex);
        return seat.removeCard(card);
    }

    /**
     * Returns the seat after the dealer, wrapping to 0, or -1 with no dealer set; nothing is
     * skipped.
     */
    public final int nextSeatIndex() {
        if (dealerSeat != -1) {
            return (dealerSeat + 1) % getSeatCount();
        }
        return -1;
    }

    public final Seat findSeatByNumber(int seatNumber) {
        // Seat numbers of 0 or below never match; otherwise it returns the first match in index
        // order.
        if (seats != null && seatNumber > 0) {
            for (int i = 0; i < getSeatCount(); i++) {
                Seat seat = getSeat(i);
                if (seat.seatNumber == seatNumber) {
                    return seat;
                }
            }
            return null;
        }
        return null;
    }

    public final Vector getSeatCards(int seatIndex) {
        Seat seat = (Seat) seats.elementAt(seatIndex);
        return seat.cards;
    }

    public final void sortAllCards() {
        int numSeats = getSeatCount();
        for (int i = 0; i < numSeats; i++) {
            if (!isDealerSeat(i)) {
                Seat seat = (Seat) seats.elementAt(i);
                seat.sortCards();
            }
        }
    }

    /**
     * Gives each seat a new empty Vector instead of clearing the old one, so Vectors handed out
     * earlier by getSeatCards keep their cards.
     */
    public final void resetSeats() {
        int i = 0;
        while (i < seats.size()) {
            Seat s = (Seat) seats.elementAt(i);
            s.cards = new Vector();
            s.position = -1;
            i++;
        }
    }

    public final int countSeatCards(int seatIndex) {
        Seat seat = (Seat) seats.elementAt(seatIndex);
        if (seat.cards == null) {
            return 0;
        }
        return seat.cards.size();
    }

    public final Card getFirstToActCard() {
        return getCard(firstToAct);
    }

    /**
     * Steps forward with wrap-around and once more past the dealer seat: with four seats and
     * dealer 0, seat 1 follows seat 3.
     */
    public final int nextSeatAfter(int seatIndex) {
        int numSeats = getSeatCount();
        int next = (seatIndex + 1) % numSeats;
        if (isDealerSeat(next)) {
            next = (next + 1) % numSeats;
        }
        return next;
    }

    /**
     * Adds the tileValue of each non-dealer seat's pendingCard; each such seat must hold one, or
     * this throws NullPointerException.
     */
    public final int totalHandValue() {
        int numSeats = getSeatCount();
        int total = 0;
        for (int i = 0; i < numSeats; i++) {
            if (!isDealerSeat(i)) {
                Seat seat = (Seat) seats.elementAt(i);
                total += Hand.tileValue(seat.pendingCard.rank);
            }
        }
        return total;
    }

    /**
     * Steps back with wrap-around and skips the dealer: with four seats and dealer 3, seat 2 comes
     * before seat 0.
     */
    public final int previousSeatIndex(int seatIndex) {
        int numSeats = getSeatCount();
        int prev = seatIndex - 1;
        if (prev == -1) {
            prev = numSeats - 1;
        }
        if (isDealerSeat(prev)) {
            prev--;
            if (prev == -1) {
                prev = numSeats - 1;
            }
        }
        return prev;
    }

    public final void clearCards() {
        int i = 0;
        while (i < getSeatCount()) {
            Seat s = (Seat) seats.elementAt(i);
            s.pendingCard = null;
            i++;
        }
    }

    public final Card getCard(int seatIndex) {
        Seat seat = (Seat) seats.elementAt(seatIndex);
        return seat.pendingCard;
    }

    /**
     * Clears only the folded field, not any placeholder cards that hasFolded looks for.
     */
    public final void resetFlags() {
        int i = 0;
        while (i < getSeatCount()) {
            Seat s = (Seat) seats.elementAt(i);
            s.toAct = true;
            s.folded = false;
            i++;
        }
    }

    /**
     * With any seat count other than four there is no dealer seat, even when dealerSeat is set.
     */
    public final boolean isDealerSeat(int seatIndex) {
        if (getSeatCount() == 4) {
            return seatIndex == dealerSeat;
        }
        return false;
    }

    public final Vector getSeats() {
        return seats;
    }

    public final Seat getActingSeat() {
        return getSeat(actingSeat);
    }
}
