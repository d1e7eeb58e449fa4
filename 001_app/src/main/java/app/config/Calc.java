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
}
