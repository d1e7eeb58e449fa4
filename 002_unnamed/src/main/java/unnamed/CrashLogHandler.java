package unnamed;

/*
* Handler that logs uncaught thread exceptions
*/
public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    /*
   * Logs an uncaught exception
   */
    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        // Reports the thread's name and the throwable under LogSource.NATIVE.
        AdLogger adlLogger = AdLogger.getLogger();
        LogSource logSource = LogSource.NATIVE;
        String logContent = "Thread name =" + thread.getName();

        adlLogger.logThrowable(logSource, logContent, error);
    }
}
