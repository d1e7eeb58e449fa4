package app.config;

/**
 * A card's rank (0 to 5: 9, J, Q, K, 10, A) and suit (0 to 3). Two cards are equal when both
 * match, so a new Card finds an equal one in a Vector.
 */
public class CardBase {
    public int rank;
    public int suit;

    public CardBase() {
    }

    public CardBase(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardBase)) {
            return false;
        }
        CardBase card = (CardBase) o;
        return rank == card.rank && suit == card.suit;
    }

    @Override
    public int hashCode() {
        return rank * 8 + suit;
    }
}
