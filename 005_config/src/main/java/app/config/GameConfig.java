/*
 * Adds further constants on top of AppConfig, such as page sizes, colors, setting keys, chip names
 * and keys, and palette instances, so all of them are reachable through GameConfig. Many values
 * are derived from AppConfig fields or alias fields declared earlier in this class, so editing a
 * source value moves its aliases too. Arrays and palettes are created once when the class
 * initializes and are shared by every reader. The static methods either read user preferences from
 * SettingsStore on each call, so they reflect changes without caching, or build a label from the
 * current user name.
 */
package app.config;

public final class GameConfig extends AppConfig {
    /**
     * A one-element array built once at class initialization. final fixes only the reference, not
     * the array's slot.
     */
    public static final GameParam[] GAME_NAME_PARAMS = new GameParam[] { new GameParam("_gamename") };

    /**
     * Tracks AppConfig.TEN and AppConfig.FIVE, giving 10 and 5.
     */
    public static final int PAGE_SIZE = AppConfig.TEN;
    public static final int PAGE_COUNT = AppConfig.FIVE;

    public static final int tableColor = 0xe00500;
    public static final int BODY_BG = 0x58d0;
    public static final int MAX_BUFFER = 32768;
    public static final int MAX_BYTE = 255;
    public static final int CHAT_BG = 0xefe4cb;
    public static final int CHAT_PADDING = ColorConstants.SECONDARY;

    public static final String chatShowStatusesKey = "imchatshowstatuses";
    public static final String NOTIFY_PRIVATE_MSG_KEY = "imnotifyprivatemsgs";

    public static final int LIST_BG = 0xe7e9b8;
    public static final int LIST_TEXT = 0xc3c589;
    public static final int LIST_HIGHLIGHT = 0xa2a780;
    public static final int LIST_SELECTED = 0x7c8162;
    public static final int LIST_DIVIDER = 0x73c65;
    public static final int LIST_ZERO = 0;

    public static final int DEFAULT_CHAT_BG = CHAT_BG;

    public static final boolean FLAG_OFF_11 = false;
	public static final int ONE_10 = 1;
	public static final int ONE_11 = 1;
	public static final int ONE_12 = 1;
	public static final int ONE_13 = 1;

    /**
     * The alias fields here repeat earlier values, so editing tableColor, BODY_BG or MAX_BUFFER
     * also changes their counterparts.
     */
    public static final int HEADER_BG_ALT = tableColor;

    public static final int BODY_BG_ALT = BODY_BG;

    public static final int MAX_BUFFER_ALT = MAX_BUFFER;

    public static final boolean FLAG_OFF_12 = false;

	public static final int SIXTY_FOUR = 64;

	public static final int FIVE_5 = 5;

	/**
	 * 3 * 10 = 30.
	 */
	public static final int THIRTY = 3 * 10;
	public static final int PANEL_COLOR = 0x116577;

    public static final String SERVER_KEY = "server";

    public static final String DEBUG_KEY = "debug";

    public static final String VERSION_CODE = "280115";

    public static final String httpScheme = "http://";

    /**
     * Appends the int AppConfig.fontSize, so with a value of 14 the keys are "game_params14" and
     * "game_filter14". Changing fontSize changes both keys.
     */
    public static final String gameParamsKey = new StringBuffer("game_params").append(AppConfig.fontSize).toString();
    public static final String gameFilterKey = new StringBuffer("game_filter").append(AppConfig.fontSize).toString();
	public static final int TEN_7 = 10;
	public static final int FIVE_6 = 5;


	public static final int FIVE_7 = 5;
	public static final int ZERO_10 = 0;

    /**
     * 1 + 20 = 21.
     */
    public static final int TWENTY_ONE = AppConfig.ONE + AppConfig.TWENTY;
    public static final int FORTY = 40;
    public static final int FIFTY = 50;
    public static final int whiteTint = 0xffffff;
    public static final int FIVE_8 = 5;
    public static final int FIVE_9 = 5;
    public static final boolean FLAG_ON_6 = true;
    public static final int WHITE_6 = 0xffffff;

    /**
     * As shown, each key at an index is the name at the same index with a leading underscore, for
     * example "chips" and "_chips", so the two arrays have matching length and order.
     */
    public static final String[] DEFAULT_CHIP_NAMES = new String[] {
            "chips",
            "jm"
    };

    public static final String[] DEFAULT_CHIP_KEYS = new String[] {
            "_chips",
            "_jm"
    };

    public static final int FIRST_CODE = ChipIds.FIRST;
    /**
     * 2 * 2 * 10 = 40.
     */
    public static final int MAX_INT = AppConfig.TWO * AppConfig.TWO * AppConfig.TEN;

	public static final int NAVY = 2839927;

	public static final int ZERO_11 = 0;
	public static final int PURPLE = 0xa4a4a4;
	public static final int WHITE_7 = 0xffffff;


	public static final int SEVEN = 7;

    /** Green color */
	public static final int GREEN = 65280;
    public static final int YELLOW_5 = 0xffff00;
    public static final int RED = 0xff0000;
	public static final int WIDTH_320 = 320;
	public static final int WIDTH_390 = 390;

    public static final boolean FLAG_OFF_13 = false;

	public static final int FIVE_10 = 5;
	public static final int SIXTY_THOUSAND = 60000;

    /**
     * 100 * 3 is computed in int arithmetic as 300 and then widened to long.
     */
    public static final long THREE_HUNDRED_LONG = AppConfig.ONE_HUNDRED * AppConfig.THREE;

    public static final long ONE_THOUSAND_LONG = 1000L;
    
    public static final int WHITE_8 = 0xffffff;
    
	public static final int YELLOW_6 = YELLOW_5;
	
    public static final int GRAY_2 = 0xaaaaaa;

    public static final int ICON_SIZE_VALUE = AppConfig.ICON_SIZE;

    public static final int PEACH = 0xffd200;

    public static final int OLIVE = 0x858585;

	public static final int TWO_5 = 2;

    public static final int PEACH_2 = PEACH;

	public static final int TWO_6 = 2;

	public static final int TWO_7 = 2;

	public static final int TWO_8 = 2;

	public static final int TWO_9 = 2;

    public static final int ONE_14 = 1;
	/**
	 * Aliases ONE_14, so it is 1 and follows that field.
	 */
	public static final int blindLevel = ONE_14;

	public static final int ONE_16 = 1;

	public static final int ONE_17 = 1;

	public static final int FIVE_11 = 5;

	public static final int ONE_18 = 1;

	public static final int ONE_19 = 1;

	public static final int ONE_20 = 1;

	public static final int ONE_21 = 1;

	public static final int TEN_8 = 10;

    public static final int OLIVE_2 = OLIVE;

    public static final int PEACH_3 = PEACH;

    public static final int ORANGE_3 = 0xffc438;

    public static final int BROWN = 0x2f333e;

	public static final int ZERO_12 = 0;

    /**
     * The only palette built from three colors. The blue palettes below each take a single color.
     */
    public static final Palette RED_PALETTE = 
            new PaletteRed(0xc3c8cf, 0xa9b1ba, 0x8d97a2);

    public static final Palette BLUE_PALETTE_1 = new PaletteBlue(0x1a6688);

    public static final Palette BLUE_PALETTE_2 = new PaletteBlue(0x0a4454);

    public static final Palette BLUE_PALETTE_3 = new PaletteBlue(0x34505a);

    public static final Palette BLUE_PALETTE_4 = new PaletteBlue(0x1f424f);

    public static final Palette BLUE_PALETTE_5 = new PaletteBlue(0x1e5e2d);

    public static final Palette BLUE_PALETTE_6 = new PaletteBlue(0x61737b);

    public static final boolean FLAG_ON_7 = true;

    public static final boolean FLAG_ON_8 = true;	

    public static boolean isPrivateNotifyEnabled() {
        // Reads the preference on every call, with Boolean.TRUE as the fallback for an unset key.
        // A stored value that is not a Boolean makes the cast throw ClassCastException.
        return ((Boolean) SettingsStore.getInstance().get(GameConfig.NOTIFY_PRIVATE_MSG_KEY, Boolean.TRUE)).booleanValue();
    }

    public static final String getYouAreLabel() {
        // Prefixes the current user name with "_youare ". A null name is appended as the text
        // "null".
        return new StringBuffer("_youare ").append(UserInfo.getName()).toString();
    }

    /** Checks whether invites from friends are allowed. */
    public static boolean isInviteFromFriendsAllowed() {
        final SettingsStore sStore = SettingsStore.getInstance();
        // The StringBuffer produces the same key as the literal. The fallback comes from
        // FriendsInviteDefaults.DEFAULT, and the result must be a Boolean for the cast to succeed.
        return ((Boolean) sStore.get(new StringBuffer("_allowinvitefromfriends").toString(),
                FriendsInviteDefaults.DEFAULT)).booleanValue();
    }
}
