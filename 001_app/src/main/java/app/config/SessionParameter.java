package app.config;

/**
 * A named parameter of a table, a place, a player or a game result. Its value sits in the field
 * valueType names: 1 longValue, 2 intValue, 3 boolValue, 4 text.
 */
public final class SessionParameter {
    public String name;
    public int valueType;
    public Value value = new Value();
    public String text;
    /** The settings a session carries: its game type. */
    public Player settings;

    public static final class Value {
        public Long longValue;
        public Integer intValue;
        public Boolean boolValue;
    }
}
