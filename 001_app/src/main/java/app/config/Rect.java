package app.config;

/**
 * An integer rectangle whose absolute position is its stored x and y plus a separately set offset.
 * Its right and bottom edges are inclusive, equal to left plus width minus one. Overlap, union and
 * intersection all use absolute edges. Union writes back by subtracting its own offset, so the
 * stored x and y stay relative. A zero width or height counts as empty for union.
 */
public class Rect {
    int x;
    int y;
    public int width;
    public int height;
    /**
     * getLeft and getTop add these to x and y; setBounds leaves them unchanged.
     */
    int offsetX;
    int offsetY;

    public Rect() {
        setBounds(0, 0, 0, 0);
    }

    public Rect(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final boolean overlaps(Rect other) {
        // Edges are inclusive, so rects that only touch, such as right edge 9 and left edge 10, do
        // not overlap.
        return getLeft() <= other.getRight() &&
                getTop() <= other.getBottom() &&
                getRight() >= other.getLeft() &&
                getBottom() >= other.getTop();
    }

    public final void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final void unionWith(Rect other) {
        // An empty rect takes the other's bounds, and an empty other changes nothing. For example,
        // (0,0,10,10) with (20,5,5,5) spans left 0 to right 24 and top 0 to bottom 9, giving width
        // 25 and height 10.
        if (hasArea()) {
            if (!other.hasArea()) {
                return;
            }
            int left = Math.min(getLeft(), other.getLeft());
            int right = Math.max(getRight(), other.getRight());
            int top = Math.min(getTop(), other.getTop());
            int bottom = Math.max(getBottom(), other.getBottom());
            setBounds(left - offsetX, top - offsetY, right - left + 1, bottom - top + 1);
        } else if (other.hasArea()) {
            setBounds(other.getLeft() - offsetX, other.getTop() - offsetY, other.width, other.height);
        }
    }

    public static boolean intersect(Rect a, Rect b, Rect out) {
        // out is written only when at least one pixel is shared. It receives absolute coordinates
        // as its x and y, so its own offset is added on top when read.
        boolean found = false;
        int l = Math.max(a.getLeft(), b.getLeft());
        int r = Math.min(a.getRight(), b.getRight());
        if (r >= l) {
            int t = Math.max(a.getTop(), b.getTop());
            int btm = Math.min(a.getBottom(), b.getBottom());
            if (btm >= t) {
                out.setBounds(l, t, r - l + 1, btm - t + 1);
                found = true;
            }
        }

        return found;
    }

    private boolean hasArea() {
        // Negative sizes count as having area; only a zero dimension is empty.
        return width != 0 && height != 0;
    }

    public final int area() {
        return width * height;
    }

    public final int getLeft() {
        return x + offsetX;
    }

    public final int getRight() {
        return getLeft() + width - 1;
    }

    public final int getTop() {
        return y + offsetY;
    }

    public final int getBottom() {
        return getTop() + height - 1;
    }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    @Override
    public String toString() {
        return this.describe();
    }

    public final String describe() {
        // Prints the stored x and y and the offset separately, not the absolute position.
        return new StringBuffer()
                .append("Rect").append("(")
                .append(x).append(", ").append(y).append(", ")
                .append(width).append(", ").append(height).append(")")
                .append(" at pos").append("(")
                .append(offsetX).append(", ").append(offsetY).append(")")
                .toString();
    }

    @Override
    public Object clone() {
        // All six fields are copied, offsets included.
        Rect inst = new Rect();
        if (this != null) {
            inst.x = this.x;
            inst.y = this.y;
            inst.width = this.width;
            inst.height = this.height;
            inst.offsetX = this.offsetX;
            inst.offsetY = this.offsetY;
            return inst;
        }
        throw new RuntimeException("Wrong CRectangle initialization (null)");
    }
}
