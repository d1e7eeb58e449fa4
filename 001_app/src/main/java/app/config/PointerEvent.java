package app.config;

/**
 * A pointer event in screen coordinates. type is 3 press, 4 drag or 6 release; dx and dy are the
 * move since the last event, startX and startY where the press began.
 */
public final class PointerEvent {

    /** The y of the last press or drag, screen-wide: a release's swipe is measured against it. */
    public static int referenceY;

    public int x;
    public int y;
    public int dx;
    public int dy;
    public int startX;
    public int startY;
    public int type;
    public long time;
    boolean consumed;

    public void set(int x, int y, int dx, int dy, int type, long time) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.type = type;
        this.time = time;
        if (type == 3) {
            startX = x;
            startY = y;
        }
    }

    public int getStartX() {
        return startX;
    }

    public void consume() {
        consumed = true;
    }
}
