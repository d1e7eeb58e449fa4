/*
 * Holds shared static constants (colors, sizes, timeouts, flags, identifiers and setting keys) and
 * a few static methods that combine them with runtime state. The size methods derive avatar and
 * panel dimensions from the display. Two private overrides take precedence over the computed panel
 * size when they are non-negative. The feature checks AND a compile-time flag with a user setting
 * that is read from SettingsStore on every call, so the flag can only switch a feature off, never
 * on. The market methods build a store link from APP_SUFFIX and test the store name. Apart from
 * the two overrides, every field is final, so call order does not matter.
 */
package app.config;

public class AppConfig {

    public static final int ZERO = 0;
    public static final int HEADER_COLOR = 0xe77817;

    public static final boolean soundEnabled = true;

    public static final boolean VIBRATE_ENABLED = true;
    public static final boolean NOTIFY_ENABLED = true;
    public static final boolean LOGGING_ENABLED = true;
    public static final int MAX_MESSAGE_LENGTH = 250;
    public static final int AVATAR_HEIGHT = 50;
    public static final int whiteColor = 0xffffff;
    public static final int WHITE_TEXT = 0xffffff;
    public static final int DEFAULT_BG_COLOR = ColorConstants.BACKGROUND;

    /**
     * Sentinel for the two size overrides below. The getters treat any negative value, not just
     * this one, as "compute the size".
     */
    public static final int NO_VALUE = -1;

    /** Panel width override; a negative value means it is derived from the display. */
    private static int cachedPanelWidth = NO_VALUE;

    /** Panel height override; a negative value means it follows the panel width. */
    private static int cachedHeight = NO_VALUE;

    public static final int PANEL_BG_COLOR = 0x4488bb;

    /**
     * Aliases DEFAULT_BG_COLOR, so it follows ColorConstants.BACKGROUND instead of holding its own
     * value.
     */
    public static final int TEXT_COLOR = DEFAULT_BG_COLOR;

    public static final int borderColor = 0x598b3b;

    public static final int LIST_ROW_LIMIT = 50;

    public static final String platformName = "Android";
    public static final String screenSize = "320x480";

    public static final String PLAYER_LABEL = "Player";

    public static final boolean IS_RELEASE_BUILD = true;

    public static final int fontSize = 14;
    public static final boolean debugMode = false;
    public static final int retryCount = 5;

    public static final int TABLE_BG_COLOR = 0xe35b1b;
    public static final int LINE_SPACING = 2;

    public static final int SEED_VALUE = -534633950;

    /**
     * Aliases TABLE_BG_COLOR, so editing that field changes both.
     */
    public static final int TABLE_BG_ALT_COLOR = TABLE_BG_COLOR;

    public static final int WHITE_ALT = 0xffffff;

    public static final int warningColor = 0xffff00;

    public static final int SCALE_FACTOR = 2;

    public static final int ONE = 1;
    public static final int ZERO_ALT = 0;
    public static final int WHITE_2 = 0xffffff;

    public static final int ZERO_2 = 0;
    public static final int WHITE_3 = 0xffffff;
    public static final int ORANGE = 0xff8000;
    public static final int TWO = 2;
    public static final int TEN = 10;
    public static final int TEN_2 = 10;
    public static final int TWENTY = 20;
    public static final int TEN_3 = 10;
    public static final int TWO_2 = 2;
	public static final int FOUR = 4;
    public static final int FIVE = 5;

    /** Application name suffix */
    public static final String APP_SUFFIX = "thousand";
    public static final int TABLE_ROW_COLOR = 0x225d7e;

    public static final int BUTTON_COLOR = 0x4882a4;

    public static final int ZERO_3 = 0;
    public static final int PANEL_TEXT_COLOR = 0xdddddd;
    public static final int FIVE_2 = 5;
    public static final int FIVE_3 = 5;
    public static final int maxAlpha = 0xff;
    public static final int MAX_CHANNEL_2 = 0xff;
    public static final int TIMEOUT_SHORT = 120;
    /**
     * Derived as 120 / 2 = 60, so it tracks TIMEOUT_SHORT.
     */
    public static final int TIMEOUT_MEDIUM = TIMEOUT_SHORT / TWO;

    public static final int THREE = 3;

	public static final int TEN_4 = 10;

	public static final int ONE_HUNDRED = 100;

    public static final int ONE_HUNDRED_2 = 100;

	public static final int ONE_HUNDRED_3 = 100;

    public static final int TEN_5 = 10;

    public static final int ZERO_4 = 0;

    public static final int TEN_6 = 10;

    public static final String sendingSuffix = "_sending";
    public static final String searchSuffix = "_pbsearching";

	public static final int EIGHTEEN = 18;

    public static final String threadPrefix = "MThr";

    public static final boolean FLAG_OFF_1 = false;
    public static final String serverHost = "game.server.example";

    /**
     * The port and the timeout at 119 are kept as strings, separate from the int TIMEOUT and
     * PORT_NUMBER below. Editing one form does not update the other.
     */
    public static final String serverPort = "7671";
    public static final boolean FLAG_OFF_2 = false;
    public static final String SERVER_TIMEOUT = "5000";

    public static final int LONG_TIMEOUT = 30000;

    public static final int TIMEOUT = 5000;

    public static final int WHITE_4 = 0xffffff;
    public static final int YELLOW_2 = 0xffff00;
    public static final int ZERO_5 = 0;
    public static final int ZERO_6 = 0;
    public static final boolean FLAG_OFF_3 = false;
    public static final boolean FLAG_ON_1 = true;

    public static final boolean FLAG_ON_2 = true;

    public static final boolean FLAG_OFF_4 = false;

    public static final int YELLOW_3 = 0xffff00;

    public static final int YELLOW_4 = YELLOW_3;

    public static final String PAYSTREAM_ID = "paystream";
    public static final String SMSCOIN_ID = "smscoin";

    public static final String QIWI_ID = "qiwi";
    public static final String QIWI2_ID = "qiwi2";
    public static final String WEBMONEY_ID = "webmoney";
    public static final String CARDS_ID = "cards";

    public static final String TERMINALS_ID = "terminals";
    public static final String MOBPAY_ID = "mobpay";
    public static final String INETPAY_ID = "inetpay";

    public static final String EMPTY_1 = "";
    public static final String EMPTY_2 = "";
    public static final boolean FLAG_OFF_5 = false;
    public static final String EMPTY_3 = "";
	public static final int TWO_3 = 2;
	public static final int ZERO_7 = 0;
	public static final int ZERO_8 = 0;
	public static final int ONE_2 = 1;
	public static final String EMPTY_4 = "";
	public static final boolean FLAG_OFF_6 = false;
	public static final boolean FLAG_OFF_7 = false;
	public static final String EMPTY_5 = "";

	public static final String EMPTY_6 = "";
	public static final String EMPTY_7 = "";
	public static final String marketStore = "androidMarket";
	/**
	 * Built at class initialization as "com.example.client.android.app." plus APP_SUFFIX, ending
	 * in ".thousand". Because it comes from a method call, it is not a compile-time constant, so
	 * other classes read it at run time rather than inlining it.
	 */
	public static final String MARKET_PACKAGE = new StringBuffer("com.example.client.android.app.").append(APP_SUFFIX).toString();
	public static final boolean marketEnabled = true;
	public static final int PORT_NUMBER = 4121;
	public static final int MINUS_ONE = -1;
	/**
	 * These three colors include a full 0xff alpha byte in the top eight bits, unlike the 24-bit
	 * colors declared elsewhere in this class.
	 */
	public static final int DARK_BLUE = 0xff0e568d;
	public static final int orangeColor = 0xffff3300;
	public static final int blueColor = 0xff3366ff;
	public static final int ONE_3 = 1;
	public static final int ONE_4 = 1;
	public static final int ONE_5 = 1;
	public static final int ONE_6 = 1;
	public static final int ONE_7 = 1;
	public static final int grayColor = 0xcccccc;
	public static final boolean FLAG_OFF_8 = false;
	public static final int ICON_SIZE = 44;
	public static final int SCREEN_HEIGHT = 200;
	/**
	 * 5 * FOUR = 20.
	 */
	public static final int PADDING = 5 * FOUR;
	public static final int ONE_8 = 1;

	public static final boolean avatarsAllowed = true;
	public static final boolean avatarThumbsAllowed = true;
	public static final int TWO_4 = 2;
	public static final int FIVE_4 = 5;
	public static final int LIGHT_GRAY = 0xcfdbf5;
	public static final boolean FLAG_ON_3 = true;

	public static final boolean FLAG_OFF_9 = false;
	/**
	 * Asks for a 640x480 frame through its query parameters.
	 */
	public static final String captureUrl = "capture://video?width=640&height=480";

	public static final boolean FLAG_ON_4 = true;

	/**
	 * 5 * FIVE = 25.
	 */
	public static final int FRAME_RATE = 5 * FIVE;

	public static final int ZERO_9 = 0;

	public static final String PUSH_SENDER_ID = "YOUR_PUSH_SENDER_ID";

	public static final boolean FLAG_OFF_10 = false;

	public static final boolean FLAG_ON_5 = true;

	/**
	 * The concatenated literals are joined by the compiler into one constant string.
	 */
	public static final String DATA_BLOB =
			"gzGykYO+tbqZNfs1RL6ysrK2s7AxsryzgzGyubExsrKzGhpa3FZ6Ag8dpDpYjDZXoIdgX9zn9kfbRSWI/hPO+Gq/deUDUd4HiHZ/E8bL2fIu7BFbv9mOY8TE/vvCFssVDJG" +
					"JteqCFYmuBMRTwewfY2JUbaGU9BwHs4OY/i7aG7bEOgzNzI9zypSLQUSNs6CSDEbDJu7emKHyB349S15sBPdM3ee83Cm6vuKXE7KmCcEyYOmyNXoXbdxAEyD+CRTLoaWq0BKh5NhZlLLuQ" +
					"b21cXydMZqkJ9auzoZ5Su4UmSuzMn3/INqDBtxKQRar5Rc8febKW1hOGeJ1agqbu3C7UUlaQDhCDCULhVLopUmRnedWukFk+XHB6r0FJlfXBV7/QrGwsrOy"
			;

	public static final int configVersion = 1;

	public static int getAvatarSize() {
		final int avatarHeight = AVATAR_HEIGHT;
		// Large screens get the full 50. Otherwise integer math gives 50 * 2 / 3 = 100 / 3 = 33,
		// with the multiplication done first so the fraction is not lost.
		return DeviceInfo2.isLargeScreen() ? avatarHeight : avatarHeight * 2 / 3;
	}

	public static int getAvatarSize2() {
		return AVATAR_HEIGHT;
	}

	public static int getPanelWidth() {
		// A zero or positive override wins, and the display is not queried at all.
		if (cachedPanelWidth >= 0) {
			return cachedPanelWidth;
		}

		final int width = DisplayFactory.get(DisplayType.MAIN).getWidth();

		// The shift by 2 gives a quarter of the display width, so 320 becomes 80. For a
		// non-negative width this equals width / 4.
		return width >> 2;
	}

	public static int getPanelHeight() {
		if (cachedHeight >= 0) {
			return cachedHeight;
		}

		// With no height override the panel is square, since it takes whatever width getPanelWidth
		// returns, including the width override.
		return getPanelWidth();
	}

	/**
	 * Returns url of market page for android market application.
	 *
	 * @return market url string
	 */
	public static String getMarketUrl() {
		return new StringBuffer("market://details?id=").append(MARKET_PACKAGE).toString();
	}

	public static boolean isMarketEnabled() {
		return marketEnabled;
	}

	public static boolean isAndroidMarket() {
		// Since marketStore is "androidMarket", this returns true unless the constant is changed.
		return marketStore.startsWith("android");
	}

	/**
	 * Checks avatars enabled.
	 *
	 * @return true if avatars enabled, false - otherwise
	 */
	public static boolean isAvatarsEnabled() {
		// The compile-time flag is checked first and short-circuits the settings read when false.
		// The stored value is cast to Boolean, so a value of any other type would throw
		// ClassCastException.
		return avatarsAllowed && ((Boolean) SettingsStore.getInstance().get("avatarsenabled", Boolean.TRUE)).booleanValue();
	}

	/**
	 * Checks avatar thumbs loading allowed.
	 */
	public static boolean isAvatarThumbsEnabled() {
		// Uses its own key and does not consult isAvatarsEnabled, so thumbs can report enabled
		// while avatars are off.
		return avatarThumbsAllowed && ((Boolean) SettingsStore.getInstance().get("avatarthmbenabled", Boolean.TRUE)).booleanValue();
	}
}
