package app.config;

/** Defaults of the invitation settings. */
public final class FriendsInviteDefaults {
    public static final Boolean ALLOW_DEFAULT = Boolean.TRUE;
}
