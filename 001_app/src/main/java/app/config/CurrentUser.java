package app.config;

/** The signed-in user. */
public final class CurrentUser {

    private static String nick;
    private static long id;
    private static boolean loggedIn;
    private static boolean guest;
    private static final java.util.Vector listeners = new java.util.Vector();

    public static String getUserName() {
        return nick;
    }

    public static void setNick(String name) {
        nick = name;
    }

    public static long getId() {
        return id;
    }

    public static void setUserId(long userId) {
        id = userId;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /** Services that answer only a signed-in user go up or down with it. */
    public static void setLoggedIn(boolean value) {
        loggedIn = value;
        ConnectionManager.getConnection().updateStates();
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
