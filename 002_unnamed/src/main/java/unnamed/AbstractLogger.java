/*
 * Base for loggers: keeps a name and a numeric level, and leaves message and throwable logging to
 * subclasses, which receive a LogSource, a text and a severity.
 */
package unnamed;

/*
* Abstract logger class used as base for all loggers
*/
public abstract class AbstractLogger {
    protected String loggerName;
    /**
     * Starts at 0 with the name-only constructor; the console and publisher loggers pass 1.
     */
    protected int level;

    /*
   * Constructor
   */
    public AbstractLogger(String loggerName) {
        this.loggerName = loggerName;
        this.level = 0;
    }

    /*
   * Constructor
   */
    public AbstractLogger(String loggerName, int level) {
        this.loggerName = loggerName;
        this.level = level;
    }

    public final String getLoggerName() {
        return this.loggerName;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        // Two loggers are equal when their names match, whatever their level or subclass; a logger
        // with a null name equals nothing, not even itself.
        if (other != null && other instanceof AbstractLogger) {
            AbstractLogger comparedObject = (AbstractLogger)other;
            if (this.loggerName != null) {
                return this.loggerName.equals(comparedObject.loggerName);
            }
        }
        return false;
    }

    /*
   * Logs messages.
   */
    abstract public void logMessage(LogSource key, String tag, int severityLevel);

    /*
   * Logs exceptions
   */
    abstract public void logThrowable(LogSource key, String tag, Throwable exception);
}
