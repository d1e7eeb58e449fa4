/*
 * Builds a shuffled wall of 24 cards (four suits by six ranks), deals a hand from it and tracks
 * which slice of that hand is active. It also offers static helpers that search or score card
 * vectors. shuffleWall must run before dealHand or drawTile can yield cards, because drawing takes
 * from the wall's end and gives null when there is no wall or it is empty. The phase stored
 * through setPhase decides what getSubHand returns. TILE_VALUES gives per-rank points to the sum
 * helpers and to MoveSelector.
 */
package app.config;

import java.util.Vector;

public final class Hand {

    /**
     * Points per rank index 0–5, set in the static block: ranks 4 and 5 are worth 10 and 11, the
     * others 4 or less.
     */
    static final int[] TILE_VALUES;

    Vector wall;
    public Vector hand;
    public int phase;
    public int current;
    Deck random;

    public Hand(Deck random) {
        this.random = random;
    }

    /**
     * Returns 40 + suit*20 as soon as both rank 2 and rank 3 of the suit have been seen, else 0; a
     * null vector also gives 0. Example: suit 3 gives 100.
     */
    public static int suitBonus(Vector tiles, int suit) {
        if (tiles == null) return 0;
        boolean hasTwo = false;
        boolean hasThree = false;
        for (int i = 0; i < tiles.size(); i++) {
            Card card = (Card) tiles.elementAt(i);
            if (card.suit == suit && card.rank == 2) {
                hasTwo = true;
            } else if (card.suit == suit && card.rank == 3) {
                hasThree = true;
            }
            if (hasTwo && hasThree) {
                return 40 + suit * 20;
            }
        }
        return 0;
    }

    public static int indexOfTile(Vector tiles, int suit, int value) {
        for (int i = 0; i < tiles.size(); i++) {
            Card card = (Card) tiles.elementAt(i);
            if (card.suit == suit && card.rank == value) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSentinel(Card card) {
        return card.suit == -1 && card.rank == -1;
    }

    /**
     * The loop stops counting rank-5 cards at four, so true means at least four are present.
     */
    public static boolean hasFourOfKind(Vector tiles) {
        int count = 0;
        for (int i = 0; i < tiles.size() && count < 4; i++) {
            Card card = (Card) tiles.elementAt(i);
            if (card.rank == 5) ++count;
        }
        return count == 4;
    }

    public static int tileValue(int index) {
        // Out-of-range indexes give -1 rather than throwing.
        if (index < 0 || index > TILE_VALUES.length - 1) return -1;
        return TILE_VALUES[index];
    }

    public static int fanValue(int fans) {
        return 40 + fans * 20;
    }

    /**
     * Ranks 5, 4 and 3 add up to 11 + 10 + 4 = 25; sumAllValues gives 30 over all six ranks.
     */
    public static int sumHighValues() {
        return TILE_VALUES[5] + TILE_VALUES[4] + TILE_VALUES[3];
    }

    public static int sumAllValues() {
        int total = 0;
        for (int i = 0; i < 6; i++) {
            total += TILE_VALUES[i];
        }
        return total;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final void setHand(Vector hand) {
        this.hand = hand;
    }

    /**
     * Creates one card per suit and rank, 24 in all, then moves them one at a time into the wall
     * in the order the Deck picks.
     */
    public final void shuffleWall() {
        Vector pool = new Vector(24);
        for (int suit = 0; suit < 4; suit++) {
            for (int value = 0; value < 6; value++) {
                pool.addElement(new Card(value, suit));
            }
        }
        this.wall = new Vector(24);
        while (pool.size() > 0) {
            int idx = this.random.nextInt(pool.size() - 1);
            Card card = (Card) pool.elementAt(idx);
            this.wall.addElement(card);
            pool.removeElementAt(idx);
        }
    }

    /**
     * Replaces the hand. Once the wall runs out, drawTile returns null and those nulls are added
     * as entries.
     */
    public final void dealHand(int n) {
        this.hand = new Vector();
        for (int i = 0; i < n; i++) {
            this.hand.addElement(this.drawTile());
        }
    }

    public final Card drawTile() {
        Card card;
        if (this.wall != null && this.wall.size() != 0) {
            card = (Card) this.wall.lastElement();
            this.wall.removeElement(card);
        } else {
            card = null;
        }
        return card;
    }

    /**
     * Phase 0 returns the hand vector itself. Any other phase returns a new vector of three cards:
     * positions 3–5 for phase 5, positions 0–2 otherwise, so the hand needs six or three entries.
     */
    public final Vector getSubHand() {
        Vector sub;
        if (this.phase == 0) {
            sub = this.hand;
        } else {
            sub = new Vector(3);
            int start = 0;
            int end = 2;
            if (this.phase == 5) {
                end = this.phase;
                start = end - 2;
            }
            for (int i = start; i <= end; i++) {
                sub.addElement(this.hand.elementAt(i));
            }
        }
        return sub;
    }

    public final int getPhase() {
        return this.phase;
    }

    public final void setPhase(int p) {
        // Any value other than 0 or 5 is stored as 2.
        if (p == 0 || p == 5) {
            this.phase = p;
        } else {
            this.phase = 2;
        }
    }

    static {
        int[] arr = new int[]{0, 2, 3, 4, 10, 11};
        TILE_VALUES = arr;
    }
}
