package app.config;

/** Short notices to the user. */
final class Notifier {

    /** How long a notice stays, in milliseconds. */
    private static final int NOTICE_TIME = 3000;

    /** Shows message as a timed dialog that closes itself. */
    static void showNotice(String message) {
        synchronized (SettingsStore.getLock()) {
            WindowManager2.showTimedDialog(null, message, NOTICE_TIME);
        }
    }
}
