package app.config;

/** The user's level in the VIP program and the points that gave it. */
public final class VipStatus {
    public int level;
    public int points;
}
