/*
 * Card adds comparison and two text forms to the rank and suit fields it inherits. compareCards
 * decides whether this card beats another under an optional trump suit. toSymbolString and
 * toString build a two-character rank label followed by a suit marker. Ranks 0 to 5 and suits 0 to
 * 3 have labels, and anything else prints as a question mark.
 */
package app.config;

public final class Card extends CardBase {
    public Card() {
    }

    public Card(int rank, int suit) {
        super(rank, suit);
    }

    /**
     * Returns 1 when this card beats the given one and -1 otherwise. In the same suit the higher
     * rank wins, and equal ranks give -1. A card of another suit loses only when its suit is
     * trumps, with trumpSuit -1 meaning no trump. A null card counts as beaten. For example, with
     * trumps 2, a suit 0 card against a suit 2 card returns -1.
     */
    public final int compareCards(Card card, int trumpSuit) {
        if (card != null) {
            if (suit == card.suit) {
                return rank > card.rank ? 1 : -1;
            } else if (trumpSuit == -1 || card.suit != trumpSuit) {
                return 1;
            } else {
                return -1;
            }
        }
        return 1;
    }

    /**
     * Uses the same rank labels as toString, but the suit is appended as one of four special
     * characters instead of a letter.
     */
    public final String toSymbolString() {
        String s;
        // Rank labels are padded to two characters so that 10 lines up with the single-letter
        // labels.
        switch (rank) {
            case 0:
                s = " 9";
                break;
            case 1:
                s = " J";
                break;
            case 2:
                s = " Q";
                break;
            case 3:
                s = " K";
                break;
            case 4:
                s = "10";
                break;
            case 5:
                s = " A";
                break;
            default:
                s = " ?";
                break;
        }
        switch (suit) {
            case 0:
                return (new StringBuffer()).append(s).append('\201').toString();
            case 1:
                return (new StringBuffer()).append(s).append('\202').toString();
            case 2:
                return (new StringBuffer()).append(s).append('\203').toString();
            case 3:
                return (new StringBuffer()).append(s).append('\204').toString();
            default:
                return (new StringBuffer()).append(s).append("?").toString();
        }
    }

    @Override
    public final String toString() {
        String s;
        switch (rank) {
            case 0:
                s = " 9";
                break;
            case 1:
                s = " J";
                break;
            case 2:
                s = " Q";
                break;
            case 3:
                s = " K";
                break;
            case 4:
                s = "10";
                break;
            case 5:
                s = " A";
                break;
            default:
                s = " ?";
                break;
        }
        // Suits 0 to 3 map to the letters s, c, d and h, so rank 4 of suit 3 gives "10h".
        switch (suit) {
            case 0:
                return (new StringBuffer()).append(s).append("s").toString();
            case 1:
                return (new StringBuffer()).append(s).append("c").toString();
            case 2:
                return (new StringBuffer()).append(s).append("d").toString();
            case 3:
                return (new StringBuffer()).append(s).append("h").toString();
            default:
                return (new StringBuffer()).append(s).append("?").toString();
        }
    }
}
