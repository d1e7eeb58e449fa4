package app.config;

/** Sizes and short texts for laying text and images out. */
public final class TextMetrics {

    /** The offset that centres a size inside space: (space - size) / 2. */
    public static int centerOffset(int space, int size) {
        return (space - size) / 2;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /** A countdown of milliseconds as m:ss, or h:mm:ss from an hour up. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        StringBuffer sb = new StringBuffer();
        if (seconds >= 3600) {
            sb.append(seconds / 3600).append(':');
            twoDigits(sb, seconds / 60 % 60);
        } else {
            sb.append(seconds / 60);
        }
        sb.append(':');
        twoDigits(sb, seconds % 60);
        return sb.toString();
    }

    /** A time limit given in seconds, as m:ss. */
    public static String format(long seconds) {
        return formatTime(seconds * 1000);
    }

    private static void twoDigits(StringBuffer sb, long n) {
        if (n < 10) {
            sb.append('0');
        }
        sb.append(n);
    }
}
