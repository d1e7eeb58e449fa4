/*
 * Holds a mutable pair of integer coordinates, with no other behaviour.
 */
package app.config;

/** A position. */
public final class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
