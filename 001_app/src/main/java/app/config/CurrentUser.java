package app.config;

/** The signed-in user. */
public final class CurrentUser {

    private static String nick;

    public static String getUserName() {
        return nick;
    }
}
