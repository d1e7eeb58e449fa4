package app.config;

/**
 * The game's logger: Log2.getLogger() and the card engine write through it. Lines go to standard
 * output while AppConfig.LOGGING_ENABLED is set.
 */
public class GameLog {

    public void debug(String message) {
        write("DEBUG", message);
    }

    public void info(String message) {
        write("INFO", message);
    }

    public void warn(String message) {
        write("WARN", message);
    }

    public void error(String message) {
        write("ERROR", message);
    }

    private void write(String level, String message) {
        if (AppConfig.LOGGING_ENABLED) {
            System.out.println(level + " " + message);
        }
    }
}
