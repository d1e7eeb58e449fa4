/*
 * Chooses cards for the acting seat from count grids built by Strategy.toCardGrid, indexed by suit
 * and then rank. chooseDiscard is the main path. When the seat leads, it builds a plan, keeps it
 * in pending and hands out one index per call; if nothing is planned, it falls back to a blocked
 * card, a rank 3–2 pair or a multi-pass filter. When following, it weighs the last card against
 * the lead card. collectSafeTiles and chooseDiscardIndex both scan ranks low to high and relax one
 * rule per pass until enough cards qualify. chooseTileByValue and isSafeToPass read seat totals
 * from the low 32 bits of each seat's last record and compare them against 555.
 */
package app.config;

import java.util.Vector;

public final class MoveSelector {

    public int threshold;
    public Deck random;
    public Strategy table;
    /**
     * Plan built by chooseDiscard while leading, consumed from the front on later calls and
     * replaced whole when a new plan is made.
     */
    private Vector pending;

    public MoveSelector(Strategy table, Deck random) {
        this.table = table;
        this.random = random;
        this.pending = new Vector();
        // Any mode other than 1000 gets the 125 threshold.
        if (this.table.rules.mode == 1000) {
            this.threshold = 120;
        } else {
            this.threshold = 125;
        }
    }

    /**
     * True only for a rank-2 or rank-3 card whose suit findProtectedTiles marked.
     */
    private static boolean isLockedSuit(int suit, int value, byte[] locks) {
        return (value == 3 || value == 2) && locks[suit] == 1;
    }

    /**
     * Every rank above the card's rank in its suit must be nonzero in table.cardGrid, or the
     * result is false. For a rank-5 card the loop never runs, so the result is true. Example: a
     * rank-3 card gives true only if ranks 4 and 5 of its suit are both marked.
     */
    private boolean isSequenceBlocked(Card card) {
        int value = card.rank + 1;
        while (value <= 5) {
            if (this.table.cardGrid[card.suit][value] == 0) {
                return false;
            }
            value++;
        }
        return true;
    }

    private static boolean isSet(byte[] arr, int index) {
        return arr[index] == 1;
    }

    /**
     * Requires the suit's rank 5; count starts at 1 for it and adds the counts for ranks 0–4. A
     * count of 5 or more qualifies, 4 qualifies only with rank 4 held, and 3 only as the run
     * 5-4-3. Example: ranks 5, 4 and 1 give count 3 but lack rank 3, so false.
     */
    private static boolean isMeldReady(byte[][] grid, int suit) {
        if (grid[suit][5] == 0) return false;
        int count = 1;
        for (int i = 0; i <= 4; i++) {
            count += grid[suit][i];
        }
        if (count < 3) return false;
        if (count >= 5) return true;
        if (count != 3) {
            if (count != 4) return false;
            return grid[suit][4] != 0;
        }
        return grid[suit][5] == 1 && grid[suit][4] == 1 && grid[suit][3] == 1;
    }

    /**
     * Uses the same count as isMeldReady, but a full suit (6) is never safe and a count of 5 is
     * safe only without rank 4. At a count of 4, ranks 4 and 5 are safe, and lower ranks only when
     * rank 4 is held and rank 3 is not. Example: ranks 5, 4, 2, 0 with value 2 give items 4, rank
     * 4 held and rank 3 absent, so true.
     */
    private static boolean isDiscardSafe(byte[][] grid, int suit, int value) {
        if (grid[suit][5] == 0) return false;
        int items = 1;
        for (int i = 0; i <= 4; i++) {
            items += grid[suit][i];
        }
        if (items < 3) return false;
        if (items == 6) return false;
        if (items == 3) {
            return grid[suit][5] == 1 && grid[suit][4] == 1 && grid[suit][3] == 1;
        }
        if (items == 5) return grid[suit][4] != 1;
        if (items == 4) {
            if (value > 3) return true;
            return grid[suit][4] != 0 && grid[suit][3] == 0;
        }
        return false;
    }

    /**
     * Marks with 1 each suit that holds its rank-5 card and has qualifying values, then possibly
     * one more suit holding ranks 3 and 2.
     */
    private static byte[] findProtectedTiles(byte[][] grid) {
        byte[] result = new byte[4];
        boolean protectedFound = false;
        boolean terminalFound = false;
        for (int suit = 0; suit < 4; suit++) {
            if (grid[suit][5] == 1) {
                terminalFound = true;
                // Sum the values of the unbroken run downwards from the top rank
                int score = Hand.tileValue(5);
                for (int value = 4; value >= 0 && grid[suit][value] != 0; value--) {
                    score += Hand.tileValue(value);
                }
                // The score reaches 25 only when ranks 4 and 3 continue the run, so here the suit
                // is marked when rank 2 is also held. Example: ranks 5, 4, 3, 2 score 11 + 10 + 4
                // + 3 + 2 = 30 and are marked.
                if (score >= Hand.sumHighValues()) {
                    if (grid[suit][3] == 1 && grid[suit][2] == 1) {
                        result[suit] = 1;
                        protectedFound = true;
                    }
                } else {
                    // The score equals tileValue(5) only when rank 4 is absent. That is the only
                    // case that can mark the suit here, and it needs ranks 0–3 to add to 4 or
                    // more.
                    int maxCount = (score == Hand.tileValue(5)) ? 4 : 2;
                    int count = 0;
                    for (int value = 3; value >= 0; value--) {
                        count += grid[suit][value];
                    }
                    if (count >= maxCount && maxCount == 4) {
                        result[suit] = 1;
                        protectedFound = true;
                        terminalFound = true;
                    }
                }
            }
        }
        // Scanning from suit 3 down, the first unmarked suit holding ranks 3 and 2 ends the
        // search. It gets marked only if some suit held its rank 5, since both flags are set only
        // inside that branch.
        for (int suit = 3; suit >= 0; suit--) {
            if (result[suit] == 0 && grid[suit][3] == 1 && grid[suit][2] == 1) {
                if (terminalFound || protectedFound) {
                    result[suit] = 1;
                }
                return result;
            }
        }
        return result;
    }

    /**
     * Returns an index into allCards. handCards only decides whether the locked-suit rule applies,
     * which it does when handCards holds a rank-5 card.
     */
    private static int chooseDiscardIndex(Vector allCards, Vector handCards) {
        byte[][] freqGrid = Strategy.toCardGrid(allCards);
        byte[] protections = findProtectedTiles(freqGrid);
        boolean terminalInHand = false;
        for (int i = 0; i < handCards.size(); i++) {
            if (((Card) handCards.elementAt(i)).rank == 5) {
                terminalInHand = true;
                break;
            }
        }
        Vector candidates = new Vector(1);
        // Pass 1 applies every rule. Pass 2 allows protected suits, pass 3 allows cards
        // isDiscardSafe accepts, pass 4 allows locked 2s and 3s and pass 5 allows rank 5, so from
        // pass 5 on any nonzero grid entry qualifies.
        int passLevel = 1;
        // Each pass lifts one more restriction until a candidate is found
        while (true) {
            // Ranks go low to high and suits 0 to 3, gathering at most two candidates; the first
            // found, the lowest eligible rank, is the one returned.
            for (int value = 0; value <= 5 && candidates.size() < 2; value++) {
                int suit = 0;
                while (suit <= 3 && candidates.size() < 2) {
                    if (freqGrid[suit][value] != 0) {
                        boolean protectedSuit = false;
                        if (value != 5 || passLevel > 4) {
                            if (!terminalInHand || !isLockedSuit(suit, value, protections) || passLevel > 3) {
                                if (!isDiscardSafe(freqGrid, suit, value) || passLevel > 2) {
                                    if (!isSet(protections, suit) || passLevel != 1) {
                                        protectedSuit = true;
                                    }
                                }
                            }
                        }
                        if (protectedSuit) {
                            candidates.addElement(new Card(value, suit));
                            freqGrid[suit][value] = 0;
                            suit++;
                            continue;
                        }
                    }
                    suit++;
                }
            }
            passLevel++;
            if (candidates.size() > 0) {
                return allCards.indexOf(candidates.firstElement());
            }
        }
    }

    /**
     * Returns the lowest suit holding rank 4 when all four suits hold rank 5. Returns -1 when
     * hints are off, any rank 5 is missing or no suit has rank 4.
     */
    private int findFlushRow(byte[][] grid) {
        if (!this.table.rules.hintsEnabled) return -1;
        int found = 0;
        for (int i = 0; i <= 3; i++) {
            if (grid[i][5] != 0) {
                ++found;
            }
        }
        if (found < 4) return -1;
        for (int i = 0; i <= 3; i++) {
            if (grid[i][4] == 0) continue;
            return i;
        }
        return -1;
    }

    /**
     * Returns the index of the rank-2 card in the highest suit holding ranks 3 and 2. No pair is
     * offered while the acting seat has won no trick.
     */
    private int findPairIndex(Vector allCards) {
        if (this.table.table.getActingSeat().bet <= 0) {
            return -1;
        }
        byte[][] grid = Strategy.toCardGrid(allCards);
        for (int suit = 3; suit >= 0; suit--) {
            if (grid[suit][3] != 1) continue;
            if (grid[suit][2] != 1) continue;
            return allCards.indexOf(new Card(2, suit));
        }
        return -1;
    }

    /**
     * Works on a vector of Integer values and returns one of those values, not a position, or -1.
     */
    public final int chooseTileByValue(Vector tiles, int targetValue, boolean isDraw) {
        int seat = this.table.table.actingSeat;
        long handValue = this.table.table.getSeat(seat).getLastRecord();
        // Keeps the record's low 32 bits; the signed cast lets totals be negative.
        int total = (int) (handValue & 0xFFFFFFFFL);
        if (total > 455) return -1;
        // Far below 555, the exact amount still missing is returned if tiles offers it. Example: a
        // total of -300 gives a shortfall of 255.
        if (total < -230) {
            int shortfall = total + 555;
            if (tiles.indexOf(new Integer(shortfall)) != -1) {
                return shortfall;
            }
        }
        // On a draw, the first value is returned only when the second value would bring the total
        // to exactly 555.
        if (isDraw) {
            int firstVal = (Integer) tiles.firstElement();
            if (tiles.size() > 1 && (Integer) tiles.elementAt(1) + total == 555) {
                return firstVal;
            }
            return -1;
        }
        // When the target would reach exactly 555, the value just before it is returned, else the
        // one just after. If targetValue is absent, idx is -1 and a non-empty vector yields its
        // first element.
        if (total + targetValue == 555) {
            int idx = tiles.indexOf(new Integer(targetValue));
            if (idx > 0) {
                return (Integer) tiles.elementAt(idx - 1);
            }
            if (idx < tiles.size() - 1) {
                return (Integer) tiles.elementAt(idx + 1);
            }
        }
        return -1;
    }

    /**
     * Returns an index into allCards; queue is only passed on to chooseDiscardIndex.
     */
    public final int chooseDiscard(Vector allCards, Vector queue) {
        int result = 0;
        // A leftover plan is followed while its next card is still in allCards. When that card is
        // missing, the whole plan is dropped and a fresh choice is made.
        if (this.pending.size() > 0) {
            int idx = allCards.indexOf(this.pending.firstElement());
            if (idx != -1) {
                this.pending.removeElementAt(0);
                return idx;
            }
            this.pending.removeAllElements();
        }
        // The acting seat is leading, so a plan is built for this and later calls.
        if (this.table.table.firstToAct == this.table.table.actingSeat) {
            Vector toCommit = new Vector();
            byte[][] grid = Strategy.toCardGrid(allCards);
            int flushSuit = findFlushRow(grid);
            // The flush row's rank-4 card heads the plan.
            if (flushSuit >= 0) {
                toCommit.addElement(allCards.elementAt(Hand.indexOfTile(allCards, flushSuit, 4)));
            }
            for (int suit = 0; suit < 4; suit++) {
                if (grid[suit][5] != 1) continue;
                // When evaluator.current is not -1, only that suit's rank-5 run is planned.
                int forcedSuit = this.table.evaluator.current;
                if (forcedSuit != -1 && suit != forcedSuit) continue;
                // A meld-ready suit queues every held rank from 5 down; otherwise only the
                // unbroken run from rank 5 down, stopping at the first gap.
                if (isMeldReady(grid, suit)) {
                    for (int value = 5; value >= 0; value--) {
                        if (grid[suit][value] == 1) {
                            toCommit.addElement(allCards.elementAt(Hand.indexOfTile(allCards, suit, value)));
                        }
                    }
                } else {
                    for (int value = 5; value >= 0 && grid[suit][value] == 1; value--) {
                        toCommit.addElement(allCards.elementAt(Hand.indexOfTile(allCards, suit, value)));
                    }
                }
            }
            if (toCommit.size() > 0) {
                Card first = (Card) toCommit.firstElement();
                // The flush row's rank-4 card can appear again inside its own suit's run, so only
                // that second copy is removed.
                if (first.rank == 4) {
                    // Drop a duplicate of the leading rank-4 card
                    for (int i = 1; i < toCommit.size(); i++) {
                        Card other = (Card) toCommit.elementAt(i);
                        if (other.suit == first.suit && other.rank == 4) {
                            toCommit.removeElementAt(i);
                            break;
                        }
                    }
                }
                // Appends the rank-2 card of the first protected suit not already planned; the
                // break limits this to one suit. Like the other planned cards, it is later found
                // in allCards with indexOf.
                byte[] protections = findProtectedTiles(grid);
                for (int suit = 0; suit < 4; suit++) {
                    if (protections[suit] == 0) continue;
                    boolean queued = false;
                    for (int i = 0; i < toCommit.size(); i++) {
                        Card other = (Card) toCommit.elementAt(i);
                        if (other.suit == suit && other.rank == 2) {
                            queued = true;
                            break;
                        }
                    }
                    if (!queued) {
                        toCommit.addElement(new Card(2, suit));
                        break;
                    }
                }
            }
            this.pending = toCommit;
            // With nothing planned, the first card whose higher ranks are all marked in
            // table.cardGrid is played, then a rank 3–2 pair, then the multi-pass filter.
            if (this.pending.size() <= 0) {
                for (; result < allCards.size(); result++) {
                    if (isSequenceBlocked((Card) allCards.elementAt(result))) {
                        return result;
                    }
                }
                result = findPairIndex(allCards);
                if (result == -1) {
                    result = chooseDiscardIndex(allCards, queue);
                }
                return result;
            }
            // Plays the head of the plan now and leaves the rest for later calls.
            result = allCards.indexOf(this.pending.firstElement());
            this.pending.removeElementAt(0);
        } else {
            Card lead = this.table.table.getFirstToActCard();
            int firstSuit = ((Card) allCards.firstElement()).suit;
            int choice;
            // When the lead shares the first card's suit, the last card is played only if it
            // outranks the lead. It must also be rank 5, or this seat must play last, or the
            // card must be blocked.
            if (lead.suit == firstSuit) {
                int lastValue = ((Card) allCards.lastElement()).rank;
                if (lastValue > lead.rank) {
                    if (lastValue == 5) {
                        choice = allCards.size() - 1;
                    } else if (this.table.table.firstToAct != this.table.table.nextSeatAfter(this.table.table.actingSeat)) {
                        if (isSequenceBlocked((Card) allCards.lastElement())) {
                            choice = allCards.size() - 1;
                        } else {
                            choice = -1;
                        }
                    } else {
                        choice = allCards.size() - 1;
                    }
                } else {
                    choice = -1;
                }
            } else if (firstSuit == this.table.evaluator.current) {
                choice = allCards.size() - 1;
            } else {
                choice = -1;
            }
            // With no choice made and the first card in the lead's suit, result stays 0 and the
            // first card is played; otherwise the multi-pass filter decides.
            if (choice != -1) {
                result = choice;
            } else if (lead.suit != ((Card) allCards.firstElement()).suit) {
                result = chooseDiscardIndex(allCards, queue);
            }
        }
        return result;
    }

    /**
     * Checks the seat totals against amount and 555 before looking at the hand itself.
     */
    public final boolean isSafeToPass(Vector hand) {
        int target = this.table.amount;
        int seat = this.table.table.actingSeat;
        long handValue = this.table.table.getSeat(seat).getLastRecord();
        int total = (int) (handValue & 0xFFFFFFFFL);
        // True when the total sits exactly 555 below amount. Example: a total of -55 with amount
        // 500.
        if (total - target == -555) return true;
        for (int i = 0; i < this.table.table.getSeatCount(); i++) {
            if (i == seat) continue;
            long otherValue = this.table.table.getSeat(i).getLastRecord();
            int otherTotal = (int) (otherValue & 0xFFFFFFFFL);
            // Any other seat at exactly 495 also returns true.
            if (otherTotal + 60 == 555) return true;
        }
        // A hand scoring 30 or more always gives false.
        if (this.table.scoreHand(hand) >= 30) return false;
        // From here the result is true only if the hand holds no rank-2 or rank-3 card of suit 2
        // or 3. The suitBonus checks catch a suit holding both of those ranks.
        boolean hasHighValue = false;
        int blueBonus = Hand.suitBonus(hand, 3);
        if (blueBonus > 0 || Hand.suitBonus(hand, 2) > 0) {
            hasHighValue = true;
        }
        if (!hasHighValue) {
            for (int i = 0; i < hand.size(); i++) {
                Card c = (Card) hand.elementAt(i);
                if (c.suit == 3 || c.suit == 2) {
                    if (c.rank == 2 || c.rank == 3) {
                        hasHighValue = true;
                        break;
                    }
                }
            }
        }
        return !hasHighValue;
    }

    /**
     * Returns two new Card objects built from the grid, not the hand's own elements. The loop ends
     * only once two cards qualify, so the hand needs at least two cards.
     */
    public final Vector collectSafeTiles(Vector hand) {
        byte[][] grid = Strategy.toCardGrid(hand);
        byte[] protections = findProtectedTiles(grid);
        int nonzeroSuits = 0;
        for (int i = 0; i <= 3; i++) {
            if (grid[i][0] != 0) {
                ++nonzeroSuits;
            }
        }
        // True when exactly one suit holds a rank-0 card; that card is then held back during pass
        // 1.
        boolean multiSuit = nonzeroSuits == 1;
        Vector safeTiles = new Vector(2);
        // Pass 1 applies every rule. Pass 2 allows protected suits and the lone rank-0 card, pass
        // 3 allows rank 5 when there is no flush row, pass 4 allows cards isDiscardSafe accepts,
        // and pass 5 allows locked 2s and 3s and rank 5 even with a flush row.
        int passLevel = 1;
        do {
            for (int value = 0; value <= 5 && safeTiles.size() < 2; value++) {
                for (int suit = 0; suit <= 3 && safeTiles.size() < 2; suit++) {
                    if (grid[suit][value] == 0) continue;
                    boolean eligible = false;
                    if (value != 5 || passLevel > 4 || this.findFlushRow(grid) < 0) {
                        if (!isLockedSuit(suit, value, protections) || passLevel > 4) {
                            if (!isDiscardSafe(grid, suit, value) || passLevel > 3) {
                                if (value != 5 || passLevel > 2) {
                                    if (!multiSuit || value != 0 || passLevel != 1) {
                                        if (!isSet(protections, suit) || passLevel != 1) {
                                            eligible = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!eligible) continue;
                    safeTiles.addElement(new Card(value, suit));
                    // Results carry over between passes until two are found, so zeroing the entry
                    // stops a later pass from adding the same card again.
                    grid[suit][value] = 0;
                }
            }
            ++passLevel;
            if (safeTiles.size() < 2) continue;
            return safeTiles;
        } while (true);
    }
}
