/*
 * Holds the client's compile-time constants (colours, sizes, counts, timeouts, payment-method
 * identifiers, server strings and feature flags) plus a few static accessors that mix them with
 * runtime state. The avatar and panel getters depend on the display mode and the default font. The
 * avatar toggles need both a compile-time allowance and a user preference from SettingsStore. The
 * market helpers build a store link from the package constant. Two private cache fields override
 * the font-derived panel size whenever they hold zero or more.
 */
package app.config;

public class AppConfig {

    public static final int ZERO = 0;
    public static final int HEADER_COLOR = 15169559;
    public static final boolean soundEnabled = true;
    public static final boolean VIBRATE_ENABLED = true;
    public static final boolean NOTIFY_ENABLED = true;
    public static final boolean LOGGING_ENABLED = true;
    public static final int MAX_MESSAGE_LENGTH = 250;
    public static final int AVATAR_HEIGHT = 79;
    public static final int whiteColor = 16777215;
    public static final int WHITE_TEXT = 16777215;
    /**
     * DEFAULT_BG_COLOR and TEXT_COLOR both take ColorConstants.DEFAULT_COLOR, so changing that one
     * constant changes both at once.
     */
    public static final int DEFAULT_BG_COLOR = ColorConstants.DEFAULT_COLOR;
    /**
     * Negative means no cached value; while it stays below zero, getPanelWidth falls back to a
     * quarter of the default font height.
     */
    private static int cachedPanelWidth = -1;
    /**
     * Same -1 sentinel for getPanelHeight, which falls back to getPanelWidth, so panels come out
     * square unless this is set.
     */
    private static int cachedHeight = -1;
    public static final int PANEL_BG_COLOR = 4491451;
    public static final int TEXT_COLOR = ColorConstants.DEFAULT_COLOR;
    public static final int borderColor = 5868347;
    public static final int LIST_ROW_LIMIT = 50;
    public static final String platformName = "Android";
    public static final String screenSize = "600x1024";
    public static final String PLAYER_LABEL = "Player";
    public static final boolean IS_RELEASE_BUILD = true;
    public static final int NO_VALUE = -1;
    public static final int NO_INDEX = -1;
    public static final int fontSize = 14;
    public static final boolean debugMode = false;
    public static final int retryCount = 5;
    public static final int TABLE_BG_COLOR = 14899995;
    public static final int LINE_SPACING = 2;
    public static final int SEED_VALUE = -534633950;
    /**
     * Alias of TABLE_BG_COLOR, so the two always hold the same value.
     */
    public static final int TABLE_BG_ALT_COLOR = TABLE_BG_COLOR;
    public static final int WHITE_ALT = 16777215;
    public static final int warningColor = 16776960;
    public static final int SCALE_FACTOR = 2;
    public static final int ONE = 1;
    public static final int ZERO_ALT = 0;
    public static final int WHITE_2 = 16777215;
    public static final int ZERO_2 = 0;
    public static final int WHITE_3 = 16777215;
    public static final int ORANGE = 16744448;
    /**
     * Alias of ORANGE; changing ORANGE changes the highlight as well.
     */
    public static final int HIGHLIGHT = ORANGE;
    public static final int TWO = 2;
    public static final int TEN = 10;
    public static final int TEN_2 = 10;
    public static final int TWENTY = 20;
    public static final int TEN_3 = 10;
    public static final int TWO_2 = 2;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    /**
     * Appended to the package base in MARKET_PACKAGE, so changing it changes the store link built
     * by getMarketUrl.
     */
    public static final String APP_SUFFIX = "thousand";
    public static final int TABLE_ROW_COLOR = 2252158;
    public static final int BUTTON_COLOR = 4752036;
    public static final int ZERO_3 = 0;
    public static final int PANEL_TEXT_COLOR = 14540253;
    public static final int FIVE_2 = 5;
    public static final int FIVE_3 = 5;
    public static final int maxAlpha = 255;
    public static final int MAX_CHANNEL_2 = 255;
    public static final int TIMEOUT_SHORT = 120;
    public static final int TIMEOUT_MEDIUM = 60;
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
    public static final boolean FLAG_AP = false;
    public static final String serverHost = "server.example";
    public static final String serverPort = "7671";
    public static final boolean FLAG_AS = false;
    /**
     * The same number as TIMEOUT, but kept as a String, for callers that need text.
     */
    public static final String SERVER_TIMEOUT = "5000";
    public static final int LONG_TIMEOUT = 30000;
    public static final int TIMEOUT = 5000;
    public static final int WHITE_4 = 16777215;
    public static final int YELLOW_2 = 16776960;
    public static final int ZERO_5 = 0;
    public static final int ZERO_6 = 0;
    public static final boolean FLAG_AA = false;
    public static final boolean FLAG_AB = true;
    public static final boolean FLAG_AC = true;
    public static final boolean FLAG_AD = false;
    public static final int YELLOW_3 = 16776960;
    public static final int YELLOW_4 = 16776960;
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
    public static final boolean FLAG_AR = false;
    public static final String EMPTY_3 = "";
    public static final int TWO_3 = 2;
    public static final int ZERO_7 = 0;
    public static final int ZERO_8 = 0;
    public static final int ONE_2 = 1;
    public static final String EMPTY_4 = "";
    public static final boolean FLAG_AY = false;
    public static final boolean FLAG_AZ = false;
    public static final String EMPTY_5 = "";
    public static final String EMPTY_6 = "";
    public static final String EMPTY_7 = "";
    public static final String marketStore = "androidMarket";
    /**
     * Built only from constants, so the compiler folds it into a single constant string that is
     * inlined at each use.
     */
    public static final String MARKET_PACKAGE = "com.valvoro.client.android.app." + APP_SUFFIX;
    public static final boolean marketEnabled = true;
    public static final int PORT_NUMBER = 4121;
    public static final int MINUS_ONE = -1;
    public static final int DARK_BLUE = -15837555;
    public static final int orangeColor = -52480;
    public static final int blueColor = -13408513;
    public static final int ONE_3 = 1;
    public static final int ONE_4 = 1;
    public static final int ONE_5 = 1;
    public static final int ONE_6 = 1;
    public static final int ONE_7 = 1;
    public static final int grayColor = 13421772;
    public static final boolean FLAG_BR = false;
    public static final int ICON_SIZE = 90;
    public static final int SCREEN_HEIGHT = 320;
    public static final int PADDING = 20;
    public static final int ONE_8 = 1;
    public static final boolean avatarsAllowed = true;
    public static final boolean avatarThumbsAllowed = true;
    public static final int TWO_4 = 2;
    public static final int FIVE_4 = 5;
    public static final int LIGHT_GRAY = 13622261;
    public static final boolean FLAG_BB = true;
    public static final boolean FLAG_BC = false;
    /**
     * Capture locator asking for 640x480 frames; FRAME_RATE below holds 25 separately and is not
     * part of this string.
     */
    public static final String captureUrl = "capture://video?width=640&height=480";
    public static final boolean FLAG_BE = true;
    public static final int FRAME_RATE = 25;
    public static final int ZERO_9 = 0;
    public static final String PUSH_SENDER_ID = "YOUR_SENDER_ID";
    public static final boolean FLAG_BI = false;
    public static final boolean FLAG_BJ = true;
    public static final String ENCRYPTED_BLOB = "gzGykYO+tbqZNfs1RL6ysrK2s7AxsryzgzGyubExsrKzGhpa3FZ6Ag8dpDpYjDZXoIdgX9zn9kfbRSWI/hPO+Gq/deUDUd4HiHZ/E8bL2fIu7BFbv9mOY8TE/vvCFssVDJGJteqCFYmuBMRTwewfY2JUbaGU9BwHs4OY/i7aG7bEOgzNzI9zypSLQUSNs6CSDEbDJu7emKHyB349S15sBPdM3ee83Cm6vuKXE7KmCcEyYOmyNXoXbdxAEyD+CRTLoaWq0BKh5NhZlLLuQb21cXydMZqkJ9auzoZ5Su4UmSuzMn3/INqDBtxKQRar5Rc8febKW1hOGeJ1agqbu3C7UUlaQDhCDCULhVLopUmRnedWukFk+XHB6r0FJlfXBV7/QrGwsrOy";
    /**
     * Follows ONE, so it currently reads 1.
     */
    public static final int configVersion = ONE;
    public static final boolean VIP_ENABLED = true;

    /**
     * In low-resolution mode this gives the full 79. Otherwise it gives two thirds in integer
     * arithmetic: 79 * 2 / 3 = 158 / 3 = 52, with the fraction dropped.
     */
    public static int getAvatarSize() {
        return Log2.isLowRes() ? AVATAR_HEIGHT : AVATAR_HEIGHT * 2 / 3;
    }

    /**
     * Always the full AVATAR_HEIGHT of 79, whatever the resolution.
     */
    public static int getAvatarSize2() {
        return AVATAR_HEIGHT;
    }

    /**
     * Until the cache holds a value, this is the default font's line height shifted right by 2,
     * which is a quarter rounded down. For example, a 22-pixel font gives 22 >> 2 = 5.
     */
    public static int getPanelWidth() {
        return cachedPanelWidth >= 0 ? cachedPanelWidth
                : (FontFactory.getFont(DisplayType.DEFAULT).getHeight() >> 2);
    }

    /**
     * When neither cache is set, the height equals the width, because it falls back to
     * getPanelWidth.
     */
    public static int getPanelHeight() {
        return cachedHeight >= 0 ? cachedHeight : getPanelWidth();
    }

    public static String getMarketUrl() {
        return new StringBuffer("market://details?id=")
                .append(MARKET_PACKAGE).toString();
    }

    public static boolean isMarketEnabled() {
        return marketEnabled;
    }

    /**
     * A prefix test, so the current "androidMarket" value, or any store name starting with
     * "android", returns true.
     */
    public static boolean isAndroidMarket() {
        return marketStore.startsWith("android");
    }

    /**
     * Needs both the compile-time avatarsAllowed flag and the stored "avatarsenabled" preference.
     * Boolean.TRUE is passed as the default. The cast requires the stored value to be a Boolean.
     */
    public static boolean isAvatarsEnabled() {
        return avatarsAllowed
                && ((Boolean) SettingsStore.getInstance().get("avatarsenabled",
                        Boolean.TRUE)).booleanValue();
    }

    /**
     * Same pattern for thumbnails: the compile-time flag must be set and the "avatarthmbenabled"
     * preference, defaulting to Boolean.TRUE, must also be true.
     */
    public static boolean isAvatarThumbsEnabled() {
        return avatarThumbsAllowed
                && ((Boolean) SettingsStore.getInstance().get("avatarthmbenabled",
                        Boolean.TRUE)).booleanValue();
    }
}
