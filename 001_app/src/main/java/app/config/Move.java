package app.config;

import java.util.Vector;

/**
 * One move at a table as it goes to and comes from the server: {1 type, 2 value, 3 card
 * (rank * 4 + suit), repeated}. type is the game state the move answers (3 bid, 4 talon, 7 the
 * two cards given away, 8 the contract, 9 a card, 10 write off or not), 2 a redeal answer, 12
 * giving up the game.
 */
public final class Move {
    public int type;
    public int value;
    public Vector cards = new Vector();

    public final byte[] toBytes() {
        MessageWriter w = MessageWriter.create().putInt(1, type).putInt(2, value);
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            w.putInt(3, card.rank * 4 + card.suit);
        }
        return w.toByteArray();
    }

    public static Move fromBytes(byte[] bytes) {
        Move move = new Move();
        MessageReader r = new MessageReader(bytes);
        while (r.next()) {
            if (r.field == 1) {
                move.type = r.getInt();
            } else if (r.field == 2) {
                move.value = r.getInt();
            } else if (r.field == 3) {
                move.cards.addElement(new Card(r.getInt() / 4, r.getInt() % 4));
            }
        }
        return move;
    }

    /** The move as GameEngine.makeMove2 takes it. */
    public static Move fromEngine(int type, Object move) {
        Move m = new Move();
        m.type = type;
        if (move instanceof Vector) {
            m.cards = (Vector) move;
        } else if (move instanceof Card) {
            m.cards.addElement(move);
        } else {
            m.value = ((Integer) move).intValue();
        }
        return m;
    }

    /** What GameEngine.makeMove2 takes for this move. */
    public final Object toEngine() {
        if (type == 7) {
            return cards;
        }
        return type == 9 ? cards.elementAt(0) : (Object) new Integer(value);
    }

    /**
     * Whether the move answers what the game waits for and GameEngine.getPossibleMoves offers it
     * to the seat: a pass only while the seat may still pass; in state 4, 10 and to a redeal
     * question 0 or 1 from the seat asked; in state 7 two of the declarer's cards.
     */
    public final boolean isLegal(GameState state, Seated seat) {
        int s = state.getState();
        if (type != (state.redealRequest != null ? 2 : s) || cards.size() != (s == 7 ? 2 : s == 9 ? 1 : 0)) {
            return false;
        }
        Object move = toEngine();
        Vector moves = (Vector) GameEngine.getPossibleMoves(state, seat);
        Seat acting = state.seating.getActingSeat();
        if (type == 2 || (s == 4 || s == 10) && acting.getPlace() == seat.getPlace()) {
            return (type != 2 || moves != null) && (value == 0 || value == 1);
        }
        if (moves == null) {
            return false;
        }
        if (s == 7) {
            return !cards.elementAt(0).equals(cards.elementAt(1)) && moves.contains(cards.elementAt(0))
                    && moves.contains(cards.elementAt(1));
        }
        if (s == 3 && value == 0) {
            return acting.toAct;
        }
        return moves.contains(move);
    }

    /** Makes the move when it is legal (isLegal), else refuses it. */
    public final void apply(GameEngine engine, GameState state, Seated seat) throws InvalidMoveException {
        if (!isLegal(state, seat)) {
            throw new InvalidMoveException("refused in state " + state.getState() + ": " + toEngine());
        }
        engine.makeMove2(state, seat, toEngine());
    }
}
