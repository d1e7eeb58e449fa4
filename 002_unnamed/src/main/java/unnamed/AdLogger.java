package unnamed;

import java.util.ArrayList;

/**
 * The mediation layer's logger. It passes each message to the console and publisher loggers whose
 * level the message reaches, and each exception to both.
 */
public final class AdLogger extends AbstractLogger {
    private static AdLogger instance;
    private final ArrayList<AbstractLogger> loggers = new ArrayList<AbstractLogger>();

    private AdLogger() {
        super("appLogger");
        loggers.add(new ConsoleLogger((byte) 0));
        loggers.add(new PublisherLogger((byte) 0));
    }

    public static synchronized AdLogger getLogger() {
        if (instance == null) {
            instance = new AdLogger();
        }
        return instance;
    }

    @Override
    public synchronized void logMessage(LogSource source, String message, int severityLevel) {
        for (AbstractLogger logger : loggers) {
            if (severityLevel >= logger.getLevel()) {
                logger.logMessage(source, message, severityLevel);
            }
        }
    }

    @Override
    public synchronized void logThrowable(LogSource source, String message, Throwable error) {
        for (AbstractLogger logger : loggers) {
            logger.logThrowable(source, message, error);
        }
    }
}
