/*
 * Logger that writes to the Android log, using the source's enum name as the log tag and the
 * message text as the log body.
 */
package unnamed;

import android.util.Log;

/*
* Logger that writes messages to the Android log
*/
public final class ConsoleLogger extends AbstractLogger {
    // constructor
    private ConsoleLogger() {
        super("console");
    }

    /**
     * The byte parameter only tells this public constructor apart from the private one; it sets
     * level 1.
     */
    public ConsoleLogger(byte b) {
        super("console", 1);
    }

    /*
   * Logs messages at the given severity level.
   */
    @Override
    public final void logMessage(LogSource source, String tag, int severityLevel) {
        String clientTag = String.valueOf(source);

        // Severities 0 to 3 map to verbose, info, warning and error; any other value logs nothing.
        switch (severityLevel) {
            case 0:
                Log.v(clientTag, tag);
                break;
            case 1:
                Log.i(clientTag, tag);
                break;
            case 2:
                Log.w(clientTag, tag);
                break;
            case 3:
                Log.e(clientTag, tag);
                break;
        }

    }

    /*
   * Logs exceptions
   */
    @Override
    public final void logThrowable(LogSource source, String message, Throwable error) {
        // The full stack trace is folded into the message text, which is then always logged at
        // error severity 3.
        String errorTag = message + ":stacktrace[" + Log.getStackTraceString(error) + "]";
        this.logMessage(source, errorTag, 3);
    }
}
