/*
 * Logger that passes each message to a LogListener and does nothing while no listener is set.
 */
package unnamed;

/*
* Logger that forwards messages to a publisher listener
*/
public final class PublisherLogger extends AbstractLogger {
    // logger listener
    private LogListener listener;

    private PublisherLogger() {
        super("publisher");
    }

    public PublisherLogger(byte b) {
        super("publisher", 1);
        this.listener = null;
    }

    /*
   * Logs messages.
   */
    @Override
    public final synchronized void logMessage(LogSource key, String tag, int severityLevel) {
        if (this.listener == null) {
            return;
        }
        this.listener.onLogMessage(key, tag, severityLevel);
    }

    /*
   * Logs exceptions
   */
    @Override
    public final void logThrowable(LogSource key, String tag, Throwable exception) {
        // Only the exception's message text is passed on, at error severity 3; the tag and the
        // stack trace are not.
        String errorMessage = exception.getMessage();
        this.logMessage(key, errorMessage, 3);
    }
}
