package app.config;

/** The Facebook user, of whom there is none: SocialLogin reaches no Facebook. */
final class FacebookSession {
    static String userId;
}
