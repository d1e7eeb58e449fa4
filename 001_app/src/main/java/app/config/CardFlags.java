/*
 * Static helpers for a long that packs an int in its low 32 bits and flags in bits 32 to 41:
 * lowInt recovers the int, and each hasFlagN tests bit N.
 */
package app.config;

public final class CardFlags {
    /**
     * Keeps only the low 32 bits and casts, so a stored negative value comes back negative;
     * 0xFFFFFFFF gives -1.
     */
    public static int lowInt(long lv) {
        return (int) (lv & 0xFFFFFFFFL);
    }

    /**
     * Each mask is a single power of two below bit 63, so the masked value is either zero or
     * positive and the greater-than-zero test is exact.
     */
    public static boolean hasFlag32(long val) {
        return (val & 4294967296L) > 0;
    }

    public static boolean hasFlag33(long val) {
        return (val & 8589934592L) > 0;
    }

    public static boolean hasFlag34(long val) {
        return (val & 17179869184L) > 0;
    }

    public static boolean hasFlag35(long val) {
        return (val & 34359738368L) > 0;
    }

    public static boolean hasFlag36(long val) {
        return (val & 68719476736L) > 0;
    }

    public static boolean hasFlag37(long val) {
        return (val & 137438953472L) > 0;
    }

    public static boolean hasFlag38(long val) {
        return (val & 274877906944L) > 0;
    }

    public static boolean hasFlag39(long val) {
        return (val & 549755813888L) > 0;
    }

    public static boolean hasFlag40(long val) {
        return (val & 1099511627776L) > 0;
    }

    public static boolean hasFlag41(long val) {
        return (val & 2199023255552L) > 0;
    }
}
