package app.config;

/**
 * Sign-in through a social network. None can be reached from the game: the Android host's
 * Google+ helper is made only by its activity, and no Facebook code exists. So a log-in is always
 * one with login and password (no login method), and an offer of social sign-in is only logged.
 */
public final class SocialLogin {

    public static final String FACEBOOK = "fb";
    public static final String GOOGLE_PLUS = "gp";
    private static final SocialLogin instance = new SocialLogin();
    private static String loginMethod;

    public static SocialLogin getInstance() {
        return instance;
    }

    public static String getLoginMethod() {
        return loginMethod;
    }

    public static void startLogin() {
        Log2.getLogger().info("social sign-in is not available here");
    }

    public static void logout() {
        loginMethod = null;
    }

    /** The server signed the user in; no social sign-in was under way to finish. */
    public void finishLogin() {
    }
}
