package unnamed;

/*
* Listener that receives log messages.
*/
public interface LogListener {
    /*
   * Logs messages.
   */
    void onLogMessage(LogSource key, String tag, int severityLevel);
}
