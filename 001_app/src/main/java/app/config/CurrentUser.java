package app.config;

/** The signed-in user. */
public final class CurrentUser {

    private static String nick;
    private static boolean guest;
    private static final java.util.Vector listeners = new java.util.Vector();

    public static String getUserName() {
        return nick;
    }

    public static boolean isLoggedIn() {
        return nick != null;
    }

    public static boolean isGuest() {
        return guest;
    }

    public static boolean isRegistered() {
        return isLoggedIn() && !guest;
    }

    /** listener hears of changes to the user's values. */
    public static void addListener(SettingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public static void removeListener(SettingListener listener) {
        listeners.removeElement(listener);
    }
}
