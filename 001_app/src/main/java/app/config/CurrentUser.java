package app.config;

import com.valvoro.client.j2me.utils.AndroidDeviceIdHelper;

/** The signed-in user. */
public final class CurrentUser {

    /** The keys under which listeners hear of changes to the user's values. */
    public static final String NICK = "nick";
    public static final String ID = "id";
    public static final String LOGGED_IN = "loggedIn";
    public static final String VIP_STATUS = "vipStatus";

    private static String nick;
    private static long id;
    private static volatile boolean loggedIn;
    private static final java.util.Vector listeners = new java.util.Vector();

    public static String getUserName() {
        return nick;
    }

    public static void setNick(String name) {
        nick = name;
        notifyListeners(NICK, name);
    }

    public static long getId() {
        return id;
    }

    public static void setUserId(long userId) {
        id = userId;
        notifyListeners(ID, new Long(userId));
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /** Services that answer only a signed-in user go up or down with it. */
    public static void setLoggedIn(boolean value) {
        loggedIn = value;
        notifyListeners(LOGGED_IN, new Boolean(value));
        ConnectionManager.getConnection().updateStates();
    }

    /** This client has no guest log-in: a signed-in user always has an account. */
    public static boolean isGuest() {
        return false;
    }

    public static boolean isRegistered() {
        return loggedIn;
    }

    /** The id of this installation, sent with the requests that take one. */
    public static String getInstallId() {
        return AndroidDeviceIdHelper.getDeviceId();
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

    /** Tells each listener that key now holds value. */
    private static void notifyListeners(String key, Object value) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ((SettingListener) listeners.elementAt(i)).onSettingChanged(key, value);
        }
    }

    // The user's money and VIP status, as the purchases service last sent them.

    private static final Account account = new Account();
    private static VipStatus vipStatus;

    public static Account getAccount() {
        return account;
    }

    public static int getJmBalance() {
        return account.balance;
    }

    public static int getJmBonus() {
        return account.bonus;
    }

    public static int getChipsBalance() {
        return account.chips;
    }

    public static int getChipsBonus() {
        return account.chipsBonus;
    }

    public static VipStatus getVipStatus() {
        return vipStatus;
    }

    public static void setVipStatus(VipStatus status) {
        vipStatus = status;
        notifyListeners(VIP_STATUS, status);
    }
}
