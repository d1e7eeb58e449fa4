package app.config;

/** Ids of the fonts and images FontFactory hands out. */
public final class DisplayType {
    public static final int DEFAULT = 0;
    /** The button strip: frames 0 normal, 1 pressed, 2 focused, 3 disabled. */
    public static final int BUTTON = 60;
    /** The lobby's status icons: 0 open, 1 invited, 2 protected, 3 playing, 4 waiting. */
    public static final int TEXT = 61;
    /** The option panel's menu icon: 0 with a pointer, 1 without, 2 disabled, 3 highlighted. */
    public static final int MENU = 62;
    public static final int TOURNAMENT_ICON = 63;
    public static final int REGISTERED_ICON = 64;
    public static final int ROUND_ICON = 65;
    public static final int GAME_ICON_2 = 66;
    public static final int GAME_ICON_3 = 67;
    public static final int GAME_ICON_5 = 68;
    public static final int GAME_ICON_6 = 69;
    public static final int GAME_ICON_7 = 70;
    /** Backgrounds (nine-patches) of the table's chat, countdown and countdown box. */
    public static final int CHAT_BACKGROUND = 71;
    public static final int TIMER_BACKGROUND = 72;
    public static final int TIMER_PANEL = 73;
    /** The gap left for a missing button in the table's button row (its width is read). */
    public static final int BUTTON_GAP = 74;
}
