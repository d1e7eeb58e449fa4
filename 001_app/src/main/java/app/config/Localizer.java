package app.config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's text. Keys are words starting with '_' ("_ok"); /strings.properties holds their
 * English text as key=value lines (the key without its '_'; \n stands for a line break). text()
 * replaces every known key inside a string, so composite text such as "_to 5" works too.
 */
public final class Localizer {

    private static Hashtable strings;

    private static synchronized Hashtable strings() {
        if (strings == null) {
            strings = new Hashtable();
            try {
                InputStream in = Localizer.class.getResourceAsStream("/strings.properties");
                InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                StringBuffer line = new StringBuffer();
                int c;
                do {
                    c = reader.read();
                    if (c == '\n' || c == -1) {
                        addLine(line.toString().trim());
                        line.setLength(0);
                    } else if (c != '\r') {
                        line.append((char) c);
                    }
                } while (c != -1);
                reader.close();
            } catch (Exception e) {
                Log2.getLogger().error("cannot read the strings: " + e);
            }
        }
        return strings;
    }

    private static void addLine(String line) {
        int eq = line.indexOf('=');
        if (eq > 0 && !line.startsWith("#")) {
            StringBuffer value = new StringBuffer(line.substring(eq + 1).trim());
            for (int i = 0; i < value.length() - 1; i++) {
                if (value.charAt(i) == '\\' && value.charAt(i + 1) == 'n') {
                    value.delete(i, i + 2);
                    value.insert(i, '\n');
                }
            }
            strings.put(line.substring(0, eq).trim(), value.toString());
        }
    }

    /** s with each known '_key' word replaced by its text; other words stay as they are. */
    public static String text(String s) {
        if (s == null || s.indexOf('_') < 0) {
            return s;
        }
        Hashtable table = strings();
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int end = i + 1;
            if (c == '_' && (i == 0 || !isWordChar(s.charAt(i - 1)))) {
                while (end < s.length() && isWordChar(s.charAt(end))) {
                    end++;
                }
                String value = (String) table.get(s.substring(i + 1, end));
                if (value != null) {
                    out.append(value);
                    i = end;
                    continue;
                }
            }
            out.append(s.substring(i, end));
            i = end;
        }
        return out.toString();
    }

    private static boolean isWordChar(char c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9';
    }
}
