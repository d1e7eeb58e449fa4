package app.config;

/** Text formatting. */
public final class Calc {

    /**
     * The text of key with {0}, {1}... replaced by args, themselves localised when translate is
     * set.
     */
    public static String format(String key, String[] args, boolean translate) {
        String s = Localizer.text(key);
        for (int i = 0; i < args.length; i++) {
            String marker = "{" + i + "}";
            String arg = translate ? Localizer.text(args[i]) : args[i];
            int at;
            while ((at = s.indexOf(marker)) >= 0) {
                s = s.substring(0, at) + arg + s.substring(at + marker.length());
            }
        }
        return s;
    }

    /** Compares dotted versions part by part as numbers: positive when b is the later. */
    public static int compareVersions(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() || j < b.length()) {
            int endA = a.indexOf('.', i) < 0 ? a.length() : a.indexOf('.', i);
            int endB = b.indexOf('.', j) < 0 ? b.length() : b.indexOf('.', j);
            int d = number(b, j, endB) - number(a, i, endA);
            if (d != 0) {
                return d;
            }
            i = endA + 1;
            j = endB + 1;
        }
        return 0;
    }

    private static int number(String s, int from, int to) {
        try {
            return from < to ? Integer.parseInt(s.substring(from, to)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
