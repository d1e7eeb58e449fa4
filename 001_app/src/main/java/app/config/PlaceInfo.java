package app.config;

/**
 * One place of a table as the server sends it; player is null while it is free.
 */
public final class PlaceInfo {
    public Integer id;
    public Boolean sitOut;
    public UserInfo player;
    public SessionParameter[] sessionParams;
}
