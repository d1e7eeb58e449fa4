package app.config;

/** Font ids of FontFactory. */
public final class ChipIds {
    public static final int DEFAULT_ID = 0;
    /** The two chip fonts Bootstrap sets up. */
    public static final int PRIMARY = 3;
    public static final int SECONDARY = 4;
    public static final int CHAT_FONT = 7;
    public static final int LABEL_FONT = 8;
    public static final int LIST_FONT = 9;
    public static final int LIST_TITLE = 10;
    public static final int VALUE_FONT = 11;
}
