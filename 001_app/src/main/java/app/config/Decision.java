/*
 * Decision pairs a seat index with an action kind. The seat stays -1 until a caller assigns it,
 * and setKind accepts only kinds 1 to 3, storing -1 for anything else.
 */
package app.config;

public final class Decision {
    public int seat;
    public int kind;

    public Decision() {
        seat = -1;
    }

    public Decision(int kind) {
        seat = -1;
        setKind(kind);
    }

    /**
     * Returns 17 for exactly two seats and 14 for any other count.
     */
    public static int chipIncrement(int seatCount) {
        if (seatCount == 2) {
            return 17;
        }
        return 14;
    }

    public final int getSeat() {
        return seat;
    }

    public final void setSeat(int seat) {
        this.seat = seat;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        if (kind > 0 && kind <= 3) {
            this.kind = kind;
        } else {
            this.kind = -1;
        }
    }
}
