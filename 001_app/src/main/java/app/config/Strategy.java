/*
 * Strategy applies the rules of a hand over a shared Table, using a Hand evaluator for tile
 * values, suit bonuses and the current suit. It deals cards around the table starting after the
 * dealer, finds automatic decisions for seats, scores a set of cards, and lists the bet amounts a
 * seat may choose. It narrows the acting seat's cards to those it may play: the lead suit first,
 * then evaluator.current, then anything. Other members read seat histories and flags to tell
 * whether seats are eliminated or all but one are out, and they hold round state such as the
 * action count.
 */
package app.config;

import java.util.Vector;

public final class Strategy {
    private boolean raised;
    private boolean bettingOpen;
    private int actionCount;
    public CardFlags flags;
    public Table table;
    public GameOptions rules;
    public Deck deck;
    public Hand evaluator;
    public boolean inHand;
    public int amount;
    int pendingCount;
    public boolean roundOver;
    public byte[][] cardGrid;

    public Strategy(Table table, GameOptions rules, Deck deck) {
        actionCount = 1;
        pendingCount = 0;
        this.table = table;
        this.rules = rules;
        this.deck = deck;
        evaluator = new Hand(deck);
        flags = new CardFlags();
        raised = false;
        bettingOpen = false;
        actionCount = 1;
    }

    /**
     * Marks 1 at [suit][rank] for each card. Suits must be 0 to 3 and ranks 0 to 5, or the array
     * index throws. A duplicate card marks the same cell again.
     */
    public static byte[][] toCardGrid(Vector cards) {
        byte[][] grid = new byte[4][6];
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            grid[c.suit][c.rank] = 1;
        }
        return grid;
    }

    /**
     * Returns 3 with more than two seats and 6 otherwise; both dealing methods pass it to
     * evaluator.dealHand.
     */
    private static int blindStep(int numSeats) {
        return numSeats > 2 ? 3 : 6;
    }

    /**
     * Scans seats in index order and skips the dealer seat, which exists only with four seats, and
     * any seat whose hand hasFolded. Returns the first qualifying seat's Decision with its seat
     * filled in, or null when no seat qualifies. Four rank-0 cards give kind 2.
     */
    private Decision findAutoAction() {
        int numSeats = table.getSeatCount();
        for (int seat = 0; seat < numSeats; seat++) {
            if (table.isDealerSeat(seat)) continue;
            Vector cards = table.getSeatCards(seat);
            Decision action = null;
            if (!table.getSeat(seat).hasFolded()) {
                int jackCount = 0;
                for (int cardIdx = 0; cardIdx < cards.size(); cardIdx++) {
                    Card c = (Card) cards.elementAt(cardIdx);
                    if (c.rank == 0) jackCount++;
                    if (jackCount == 4) {
                        action = new Decision(2);
                        break;
                    }
                }
                // Kind 3 needs three things: no suit gives a positive suitBonus, the
                // four-of-a-kind hint rule does not apply, and the summed card values never reach
                // the limit.
                boolean hasSuitBonus = false;
                if (action == null) {
                    for (int suit = 0; suit < 4; suit++) {
                        if (Hand.suitBonus(cards, suit) > 0) {
                            hasSuitBonus = true;
                            break;
                        }
                    }
                    if (!hasSuitBonus) {
                        action = null;
                        if (rules.hintsEnabled && Hand.hasFourOfKind(cards)) {
                            action = null;
                        } else {
                            int handValue = 0;
                            boolean overLimit = false;
                            for (int cardIdx = 0; cardIdx < cards.size(); cardIdx++) {
                                Card c = (Card) cards.elementAt(cardIdx);
                                handValue += Hand.tileValue(c.rank);
                                // The limit is chipIncrement for the seat count, 17 with two seats
                                // and 14 otherwise. The loop stops once the running total reaches
                                // it: with a limit of 14, totals of 10 and then 15 set overLimit.
                                if (handValue >= Decision.chipIncrement(table.getSeatCount())) {
                                    overLimit = true;
                                    break;
                                }
                            }
                            if (!overLimit) {
                                action = new Decision(3);
                            }
                        }
                    }
                }
            }
            if (action != null) {
                action.seat = seat;
                return action;
            }
        }
        return null;
    }

    /**
     * Scores the given cards and rounds the result down to a multiple of five; each card must have
     * a suit of 0 to 3 and a rank of 0 to 5. origGrid stays as the cards held, and workGrid also
     * gains marks for missing cells already paid for. remaining limits how many cells the low-rank
     * pass may score, and suitWonFlags marks suits that already received their fanValue. Each
     * counted card adds delta to remaining: 2 with more than two seats, 1 with two.
     */
    public final int scoreHand(Vector cards) {
        int delta = table.getSeatCount() > 2 ? 2 : 1;
        int remaining = 0;
        int cardCount = 0;
        int earlyScore = 0;
        byte[][] origGrid = toCardGrid(cards);
        byte[][] workGrid = toCardGrid(cards);
        int startIdx = 0;
        int suitsWon = 0;
        byte[] suitWonFlags = new byte[4];

        // For each suit holding rank 5, follow the run of consecutive ranks below it.
        for (int suit = 0; suit < 4; suit++) {
            if (origGrid[suit][5] != 1) continue;

            // startIdx ends up as the number of suits holding rank 5, which the final bonus tests
            // for 4.
            startIdx++;

            // Each card in the run adds its tileValue, one to cardCount and delta to remaining.
            // The run stops at the first missing rank, so a suit holding ranks 5, 4 and 2 counts
            // only 5 and 4.
            int runScore = Hand.tileValue(5);
            remaining += delta;
            cardCount++;

            for (int r = 4; r >= 0 && origGrid[suit][r] == 1; r--) {
                runScore += Hand.tileValue(r);
                remaining += delta;
                cardCount++;
            }

            // A run worth at least sumHighValues scores sumAllValues flat. Each missing rank from
            // 3 down to 0 is then marked in workGrid and taken off remaining, so the low-rank pass
            // skips it.
            if (runScore >= Hand.sumHighValues()) {
                earlyScore += Hand.sumAllValues();
                // Mark the missing ranks in the work grid
                for (int r = 3; r >= 0; r--) {
                    if (origGrid[suit][r] == 0) {
                        remaining--;
                        workGrid[suit][r] = 1;
                    }
                }
                // Bonus for holding king and queen of the suit
                if (origGrid[suit][3] == 1 && origGrid[suit][2] == 1) {
                    earlyScore += Hand.fanValue(suit);
                    suitWonFlags[suit] = 1;
                    suitsWon++;
                }
            } else {
                // A run made of the rank-5 card alone needs 4 cards among ranks 3 to 0, and a
                // longer run needs 2. holeCount counts every held card in ranks 3 to 0, including
                // any already counted in the run.
                int minCards = 2;
                if (runScore == Hand.tileValue(5)) minCards = 4;

                int holeCount = 0;
                for (int r = 3; r >= 0; r--) {
                    holeCount += origGrid[suit][r];
                }

                if (holeCount >= minCards) {
                    earlyScore += Hand.sumAllValues();
                    // Mark the missing ranks in the work grid
                    for (int r = 4; r >= 0; r--) {
                        if (origGrid[suit][r] == 0) {
                            remaining--;
                            workGrid[suit][r] = 1;
                        }
                    }
                    if (minCards == 4) {
                        earlyScore += Hand.fanValue(suit);
                        suitWonFlags[suit] = 1;
                        suitsWon++;
                    }
                    // Held cards from ranks 3 to 0 are added to cardCount and remaining only after
                    // the flat score is granted.
                    cardCount += holeCount;
                    remaining += holeCount * delta;
                } else {
                    // Otherwise only the tile values of the run itself count.
                    earlyScore += runScore;
                }
            }
        }

        // Reaching 8 counted cards with more than two seats, or 10 with two, replaces the score
        // with 120 plus fanValue for each flagged suit and skips the low-rank pass.
        if (cardCount == (table.getSeatCount() > 2 ? 8 : 10)) {
            earlyScore = 120;
            for (int suit = 0; suit < 4; suit++) {
                if (suitWonFlags[suit] != 0) {
                    earlyScore += Hand.fanValue(suit);
                }
            }
        } else {
            // Score the lowest ranks not yet marked in the work grid
            int r = 0;
            // Goes through rank 0 upward, and suits 0 to 3 within each rank. It adds tileValue for
            // each cell still 0 in workGrid, meaning a card neither held nor marked above, and
            // stops when remaining reaches 0.
            while (r <= 5 && remaining > 0) {
                int s = 0;
                while (s <= 3 && remaining > 0) {
                    if (workGrid[s][r] == 0) {
                        earlyScore += Hand.tileValue(r);
                        remaining--;
                    }
                    s++;
                }
                r++;
            }
        }

        // King and queen bonus for the highest suit that has not received one yet
        for (int suit = 3; suit >= 0; suit--) {
            if (suitWonFlags[suit] == 0 && origGrid[suit][3] == 1 && origGrid[suit][2] == 1) {
                // The bonus needs a suit holding rank 5 or an already flagged suit. In either case
                // the loop stops at the first unflagged suit from 3 down that holds ranks 3 and 2.
                if (startIdx > 0 || suitsWon != 0) {
                    earlyScore += Hand.fanValue(suit);
                }
                break;
            }
        }

        // Bonus for all four aces together with a ten
        if (rules.hintsEnabled && startIdx == 4) {
            // Applies only when hintsEnabled is set and all four suits held rank 5; a single
            // rank-4 card in any suit is enough.
            boolean hasBone = false;
            for (int suit = 0; suit < 4; suit++) {
                if (origGrid[suit][4] != 0) {
                    hasBone = true;
                    break;
                }
            }
            if (hasBone) {
                earlyScore += 200;
            }
        }

        // Rounds down, so 137 becomes 135.
        return (earlyScore - earlyScore % 5);
    }

    /**
     * Lists amounts from startAmount up to a cap in steps of 5. The cap is 120 plus the suitBonus
     * of every suit, plus 200 when hintsEnabled is set and hasFourOfKind holds. A start of 100
     * with a cap of 120 gives 100, 105, 110, 115 and 120, and a start above the cap gives an empty
     * Vector.
     */
    public final Vector legalBets(int seat, int startAmount) {
        int cap = 0;
        Vector bets = new Vector();
        Vector cards = table.getSeatCards(seat);
        for (int s = 0; s < 4; s++) {
            cap += Hand.suitBonus(cards, s);
        }
        if (rules.hintsEnabled && Hand.hasFourOfKind(cards)) {
            cap += 200;
        }
        cap += 120;
        for (int i = startAmount; i <= cap; i += 5) {
            bets.addElement(new Integer(i));
        }
        return bets;
    }

    /**
     * At round end, with an evaluator hand present, it sums hand elements 0 to 2, or 3 to 5 when
     * evaluator.phase is 5. A total under 5 gives a kind-1 Decision for table.lastAggressor,
     * otherwise null. A missing hand leaves the total at 0, so that also gives kind 1. Outside
     * round end the result comes from findAutoAction.
     */
    public final Decision decide(boolean roundEnd) {
        Decision action = null;
        int value = 0;
        if (roundEnd && evaluator.hand != null) {
            Vector selected = new Vector();
            int lastIdx = 2;
            int firstIdx = 0;
            if (evaluator.phase == 5) {
                firstIdx = 3;
                lastIdx = 5;
            }
            for (int i = firstIdx; i <= lastIdx; i++) {
                selected.addElement(evaluator.hand.elementAt(i));
            }
            // Stops at the first suit with a non-zero bonus, so at most one suit's bonus is added
            // before the tile values.
            for (int s = 0; s < 4; s++) {
                value += Hand.suitBonus(selected, s);
                if (value != 0) break;
            }
            for (int i = 0; i < selected.size(); i++) {
                Card c = (Card) selected.elementAt(i);
                value += Hand.TILE_VALUES[c.rank];
            }
        }
        if (roundEnd) {
            if (value < 5) {
                action = new Decision(1);
                action.seat = table.lastAggressor;
            }
        } else {
            action = findAutoAction();
        }
        return action;
    }

    /**
     * Prepares a hand through the evaluator, then draws tiles until drawTile returns null, handing
     * them out in turn from the seat after the dealer. With dealerSeat -1 the first seat is 0.
     */
    public final void dealCards() {
        int numSeats = table.getSeatCount();
        evaluator.dealHand(blindStep(numSeats));
        int seat = (table.dealerSeat + 1) % numSeats;
        Card card;
        while ((card = evaluator.drawTile()) != null) {
            table.dealCardToSeat(seat, card);
            seat = (seat + 1) % numSeats;
        }
    }

    public final void setAmount(int value) {
        // A value of 12 stores 10, and 13 stores 15.
        amount = Rounding.roundToNearestFive(value);
    }

    /**
     * Works like dealCards, but whenever the next seat would be the dealer it moves one further,
     * so with dealerSeat set the dealer receives no cards.
     */
    public final void dealCardsSkipping() {
        int numSeats = table.getSeatCount();
        evaluator.dealHand(blindStep(numSeats));
        int seat = (table.dealerSeat + 1) % numSeats;
        Card card;
        while ((card = evaluator.drawTile()) != null) {
            table.dealCardToSeat(seat, card);
            seat = (seat + 1) % numSeats;
            if (seat == table.dealerSeat) {
                seat = (seat + 1) % numSeats;
            }
        }
    }

    public final void setInHand(boolean value) {
        inHand = value;
    }

    /**
     * The lastAggressor seat is never eliminated. Any other seat is eliminated when the low 32
     * bits of its last record, read as a signed int, are -240 or less. An empty history reads as
     * 0.
     */
    public final boolean isSeatEliminated(int seat) {
        boolean result = false;
        if (seat != table.lastAggressor) {
            Seat playerSeat = table.getSeat(seat);
            int record = (int) (playerSeat.getLastRecord() & 0xffffffffL);
            if (record <= -240) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the first seat in index order whose last record's low 32 bits reach rules.mode, or
     * null when none do.
     */
    public final Seat findActiveSeat() {
        int numSeats = table.getSeatCount();
        for (int i = 0; i < numSeats; i++) {
            Seat seat = table.getSeat(i);
            if ((int) (seat.getLastRecord() & 0xffffffffL) >= rules.mode) {
                return seat;
            }
        }
        return null;
    }

    public final void setActionCount(int value) {
        actionCount = value;
    }

    public final void setRaised(boolean value) {
        raised = value;
    }

    public final void setBettingOpen(boolean value) {
        bettingOpen = value;
    }

    /**
     * Always true unless rules.debugMode is set; only then does the flag from setBettingOpen
     * decide.
     */
    public final boolean isBettingOpen() {
        if (!rules.debugMode) {
            return true;
        }
        return bettingOpen;
    }

    /**
     * The first seat to act may play any card. Other seats are limited to the lead card's suit;
     * failing that, to evaluator.current when it is not -1; failing both, to all cards. Both scans
     * stop at the first card of a higher suit, so they rely on the suit order sortCards leaves.
     * The all-cards cases return the seat's own Vector, so changing the result changes the hand.
     */
    public final Vector candidateActions() {
        Vector filtered = new Vector();
        int seat = table.actingSeat;
        int leadSeat = table.firstToAct;
        Vector cards = table.getSeatCards(seat);
        if (seat == leadSeat) {
            return cards;
        }
        Card leadCard = table.getFirstToActCard();
        int numCards = cards.size();
        for (int i = 0; i < numCards; i++) {
            Card c = (Card) cards.elementAt(i);
            if (c.suit > leadCard.suit) break;
            if (c.suit == leadCard.suit) {
                filtered.addElement(c);
            }
        }
        if (filtered.size() > 0) {
            return filtered;
        }
        // filtered is still empty here, so the second scan can reuse it.
        if (evaluator.current == -1) {
            return cards;
        }
        for (int i = 0; i < numCards; i++) {
            Card c = (Card) cards.elementAt(i);
            if (c.suit > evaluator.current) break;
            if (c.suit == evaluator.current) {
                filtered.addElement(c);
            }
        }
        return filtered.size() > 0 ? filtered : cards;
    }

    public final void setRoundOver(boolean value) {
        roundOver = value;
    }

    /**
     * True when the acting seat holds any cards.
     */
    public final boolean hasPendingBet() {
        return table.countSeatCards(table.actingSeat) > 0;
    }

    /**
     * Counts seats that are folded by the folded field, eliminated, or the dealer seat. Returns
     * true as soon as the count reaches one less than the seat count: four seats with the dealer
     * and two folded seats reach 3.
     */
    public final boolean isAllButOneOut() {
        int numSeats = table.getSeatCount();
        int activeCount = 0;
        for (int i = 0; i < numSeats; i++) {
            Seat seat = (Seat) table.seats.elementAt(i);
            if (seat.folded || isSeatEliminated(i) || table.isDealerSeat(i)) {
                activeCount++;
                if (activeCount == numSeats - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the acting seat's pendingCard has rank 5, at least three of its cards have
     * rank 5 (counting stops at 3), and its bet is above zero. pendingCard must not be null.
     */
    public final boolean hasTrips() {
        boolean result = false;
        Seat seat = table.getSeat(table.actingSeat);
        int count = 0;
        if (seat.pendingCard.rank == 5) {
            Vector cards = seat.cards;
            int numCards = cards.size();
            for (int i = 0; i < numCards && count < 3; i++) {
                Card c = (Card) cards.elementAt(i);
                if (c.rank == 5) {
                    count++;
                }
            }
        }
        if (count == 3 && seat.bet > 0) {
            result = true;
        }
        return result;
    }

    public final boolean getInHand() {
        return inHand;
    }

    public final int getActionCount() {
        return actionCount;
    }

    public final void incrementActionCount() {
        actionCount++;
    }
}
