package unnamed;

import android.util.Log;

/**
 * Debug log of the publisher agent and its web view; silent unless enabled.
 */
public final class Logger {
    public static boolean enabled;

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
