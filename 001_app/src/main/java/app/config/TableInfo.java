package app.config;

/**
 * A table as the server describes it in the lobby and when it is opened.
 */
public final class TableInfo {
    public Long id;
    public String name;
    public String owner;
    public Long ownerId;
    public int number;
    public PlaceInfo[] places = new PlaceInfo[0];
    public Integer freePlaces;
    public Integer capacity;
    public boolean locked;
    /** The table's parameters: currency, stake, player counts, rules. */
    public Player player;
    public SessionParameter[] params = new SessionParameter[0];
    public Long pot;
    public Integer selectedPlace;
}
