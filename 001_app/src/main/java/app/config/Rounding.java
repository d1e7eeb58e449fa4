/*
 * Rounds a non-negative value to the nearest multiple of five, so 13 gives 15 and 12 gives 10.
 */
package app.config;

public final class Rounding {
    public static int roundToNearestFive(int value) {
        return value / 5 * 5 + (value % 5 > 2 ? 5 : 0);
    }
}
