package app.config;

/** The Google+ user, of whom there is none: SocialLogin reaches no Google+. */
final class GooglePlusSession {
    static String getUserId() {
        return null;
    }
}
