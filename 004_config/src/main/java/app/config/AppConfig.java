/*
 * Supplies app-wide values: literal constants, aliases derived from them, and a few static methods
 * that compute sizes or read user settings. GameConfig extends this class and reads its fields by
 * simple name, so renaming or retyping a field here reaches it too. The avatar getters combine a
 * compile-time allow flag with a SettingsStore value. Panel sizes use a cached override when it is
 * non-negative and otherwise derive from the width of the default display. Constant fields are
 * inlined by javac into the classes that read them, while MARKET_PACKAGE is assembled at class
 * initialization.
 */
package app.config;

public class AppConfig {
   public final static int ZERO = 0;
   public final static int HEADER_COLOR = 0x00e77817;
   public final static boolean soundEnabled = true;
   public final static boolean VIBRATE_ENABLED = true;
   public final static boolean NOTIFY_ENABLED = true;
   public final static boolean LOGGING_ENABLED = true;
   public final static int MAX_MESSAGE_LENGTH = 250;
   public final static int AVATAR_HEIGHT = 92;
   /**
    * Returns 92 on large screens. Otherwise it computes 92 * 2 / 3 left to right in integers, 184
    * / 3 = 61, so the fraction is truncated, not rounded.
    */
   public static int getAvatarSize() {
      return DeviceInfo2.isLargeScreen()? AVATAR_HEIGHT : AVATAR_HEIGHT * 2 / 3;
   }
   /**
    * Always 92 whatever the screen size, unlike getAvatarSize.
    */
   public static int getAvatarSize2() {
      return AVATAR_HEIGHT;
   }
   public final static int whiteColor = 0x00ffffff;
   public final static int WHITE_TEXT = whiteColor;
   public final static int DEFAULT_BG_COLOR = Graphics.WHITE;
   /**
    * -1 marks no cached value. The getters treat any negative as unset, so 0 counts as a real
    * cached size; cachedHeight works the same way for getPanelHeight.
    */
   private static int cachedPanelWidth = -1;
   private static int cachedHeight = -1;

   /**
    * Returns the cached width when it is set. Otherwise it queries the default display on each
    * call and does not store the result, so a change in display width is picked up.
    */
   public static int getPanelWidth() {
      if (cachedPanelWidth >= 0) {
         return cachedPanelWidth;
      }
      // falls back to a quarter of the display width
      return DisplayFactory.get(
            DisplayType.DEFAULT
            ).getWidth() >> 2;
   }
   /**
    * Without a cached height, the height equals the panel width, giving a square: on an
    * 800-pixel-wide default display with both caches unset, each side is 800 >> 2 = 200.
    */
   public static int getPanelHeight() {
      return cachedHeight >= 0 ? cachedHeight : getPanelWidth();
   }
   public final static int PANEL_BG_COLOR = 0x004488bb;
   public final static int TEXT_COLOR = DEFAULT_BG_COLOR;
   public final static int borderColor = 0x00598b3b;
   public final static int LIST_ROW_LIMIT = 50;
   public final static String platformName = "Android";
   public final static String screenSize = "800x1280";
   public final static String PLAYER_LABEL = "Player";

   public final static boolean IS_RELEASE_BUILD = true;
   public final static int NO_VALUE = -1;
   public final static int fontSize = 14;
   public final static boolean debugMode = false;
   public final static int retryCount = 5;
   public final static int TABLE_BG_COLOR = 0x00e35b1b;
   public final static int LINE_SPACING = 2;
   /**
    * The top bit of this hex literal is set, so as an int the value is negative.
    */
   public final static int SEED_VALUE = 0xe0222222;
   public final static int TABLE_BG_ALT_COLOR = TABLE_BG_COLOR;
   public final static int WHITE_ALT = whiteColor;
   public final static int warningColor = 0x00ffff00;
   public final static int SCALE_FACTOR = 2;
   public final static int ONE = 1;
   public final static int ZERO_ALT = 0;
   public final static int WHITE_2 = whiteColor;
   public final static int ZERO_2 = ZERO_ALT;
   public final static int WHITE_3 = WHITE_2;
   public final static int ORANGE = 0x00ff8000;
   public final static int TWO = 2;
   public final static int TEN = 10;
   public final static int TEN_2 = TEN;
   /**
    * 2 * 10 = 20; TEN_3 below divides it back to 10.
    */
   public final static int TWENTY = TWO * TEN;
   public final static int TEN_3 = TWENTY / TWO;
   public final static int TWO_2 = ONE * TWO;
   /**
    * TWO * TWO_2 = 2 * 2 = 4.
    */
   public final static int FOUR = TWO * TWO_2;
   /**
    * Multiplication binds first, so this is 1 + (2 * 2) = 5, the value that FIVE_2 and FIVE_3
    * alias.
    */
   public final static int FIVE = ONE + TWO * TWO;

   public final static String APP_SUFFIX = "thousand";
   public final static int TABLE_ROW_COLOR = 0x00225d7e;
   public final static int BUTTON_COLOR = 0x004882a4;
   public final static int ZERO_3 = ZERO_ALT;
   public final static int PANEL_TEXT_COLOR = 0x00dddddd;
   public final static int FIVE_2 = FIVE;
   public final static int FIVE_3 = FIVE_2;
   public final static int maxAlpha = 255;
   public final static int MAX_CHANNEL_2 = 255;
   public final static int TIMEOUT_SHORT = 120;
   public final static int TIMEOUT_MEDIUM = 60;
   public final static int THREE = 3;
   public final static int TEN_4 = 10;
   public final static int ONE_HUNDRED = 100;
   public final static int ONE_HUNDRED_2 = ONE_HUNDRED;
   public final static int ONE_HUNDRED_3 = ONE_HUNDRED_2;
   public final static int TEN_5 = 10;
   /**
    * 10 - 10 = 0, so TEN_6 below is 0 + 10 = 10.
    */
   public final static int ZERO_4 = TEN_5 - TEN_5;
   public final static int TEN_6 = ZERO_4 + TEN_5;
   public final static String sendingSuffix = "_sending";
   public final static String searchSuffix = "_pbsearching";
   public final static int EIGHTEEN = 18;

   public final static String threadPrefix = "MThr";

   /**
    * && short-circuits, so SettingsStore is consulted only when avatarsAllowed is true. The stored
    * flag defaults to TRUE, and a non-Boolean value under this key throws ClassCastException at
    * the cast.
    */
   public static boolean isAvatarsEnabled() {
      return avatarsAllowed &&
         ((Boolean) SettingsStore.getInstance().
            get("avatarsenabled", Boolean.TRUE)
         ).
         booleanValue();
   }
   /**
    * Same pattern as isAvatarsEnabled, gated by avatarThumbsAllowed and its own settings key.
    */
   public static boolean isAvatarThumbsEnabled() {
      return avatarThumbsAllowed &&
         ((Boolean) SettingsStore.getInstance().
            get("avatarthmbenabled", Boolean.TRUE)
         ).
         booleanValue();
   }
   public final static boolean SECURE_CONNECTION = false;
   public final static String serverHost = "game.example";
   public final static String serverPort = "7671";
   public final static boolean USE_PROXY = false;

   /**
    * Holds the same number as TIMEOUT, but as text.
    */
   public final static String SERVER_TIMEOUT = "5000";
   public final static int LONG_TIMEOUT = 30000;
   public final static int TIMEOUT = 5000;

   public final static int WHITE_4 = WHITE_2;
   public final static int YELLOW_2 = warningColor;
   public final static int ZERO_5 = ZERO_ALT;
   public final static int ZERO_6 = ZERO_2;
   public final static boolean COMPACT_LAYOUT = false;
   public final static boolean SHOW_STATUS_BAR = true;
   public final static boolean SHOW_TOOLBAR = true;
   public final static boolean FULL_SCREEN = false;
   public final static int YELLOW_3 = warningColor;
   public final static int YELLOW_4 = warningColor;
   /**
    * One identifier string per payment method; all nine values differ from one another.
    */
   public final static String PAYSTREAM_ID = "paystream";
   public final static String SMSCOIN_ID   = "smscoin";
   public final static String QIWI_ID      = "qiwi";
   public final static String QIWI2_ID     = "qiwi2";
   public final static String WEBMONEY_ID  = "webmoney";
   public final static String CARDS_ID     = "cards";
   public final static String TERMINALS_ID = "terminals";
   public final static String MOBPAY_ID    = "mobpay";
   public final static String INETPAY_ID   = "inetpay";
   public final static String EMPTY_1      = "";
   public final static String EMPTY_2      = EMPTY_1;

   public final static boolean PAYMENT_TEST_MODE = false;
   public final static String EMPTY_3 = "";
   public final static int TWO_3 = TWO;
   public final static int ZERO_7 = ZERO_ALT;
   public final static int ZERO_8 = ZERO_2;
   public final static int ONE_2 = ONE;
   public final static String EMPTY_4 = "";
   public final static boolean SHOW_ADS = false;
   public final static boolean ANALYTICS_ENABLED = false;
   public final static String EMPTY_5 = "";
   public final static String EMPTY_6 = EMPTY_5;
   public final static String EMPTY_7 = EMPTY_5 + EMPTY_6;
   public final static String marketStore = "androidMarket";
   /**
    * Assembled at class initialization, not at compile time, by appending APP_SUFFIX ("thousand")
    * to the package prefix; getMarketUrl then puts the market details prefix in front of it on
    * each call.
    */
   public final static String MARKET_PACKAGE = new StringBuffer("com.example.client.android.app.").
      append(APP_SUFFIX).toString();
   public final static boolean marketEnabled = true;
   public static String getMarketUrl() {
      return new StringBuffer("market://details?id=").
         append(MARKET_PACKAGE).
         toString();
   }
   public static boolean isMarketEnabled() {
      return marketEnabled;
   }
   /**
    * marketStore is "androidMarket", which starts with "android", so this returns true; a store
    * name without that prefix would make it return false.
    */
   public static boolean isAndroidMarket() {
      return marketStore.startsWith("android");
   }
   public final static int PORT_NUMBER = 4121;
   public final static int MINUS_ONE = -1;
   /**
    * Unlike the 0x00-prefixed colors elsewhere, these three literals carry 0xff in the top byte,
    * so they are negative ints.
    */
   public final static int DARK_BLUE = 0xff0e568d;
   public final static int orangeColor = 0xffff3300;
   public final static int blueColor = 0xff3366ff;

   public final static int ONE_3 = ONE;
   public final static int ONE_4 = ONE;
   public final static int ONE_5 = ONE;
   public final static int ONE_6 = ONE;
   public final static int ONE_7 = ONE;

   public final static int grayColor = 0x00cccccc;

   public final static boolean LANDSCAPE_ONLY = false;
   public final static int ICON_SIZE = 110;
   public final static int SCREEN_HEIGHT = 480;
   public final static int PADDING = 20;
   public final static int ONE_8 = ONE;
   public final static boolean avatarsAllowed = true;
   public final static boolean avatarThumbsAllowed = true;
   public final static int TWO_4 = 2;
   public final static int FIVE_4 = 5;

   public final static int LIGHT_GRAY = 0x00cfdbf5;
   public final static boolean VIDEO_ENABLED = true;
   public final static boolean VIDEO_MIRRORED = false;
   public final static String captureUrl = "capture://video?width=640&height=480";
   public final static boolean PHOTO_UPLOAD_ENABLED = true;
   public final static int FRAME_RATE = 25;
   public final static int ZERO_9 = ZERO_ALT;
   public final static String PUSH_SENDER_ID = "YOUR_SENDER_ID";
   public final static boolean PUSH_DEBUG = false;
   /**
    * Follows IS_RELEASE_BUILD, so push is on exactly when the release flag is true, as it is here.
    */
   public final static boolean PUSH_ENABLED = IS_RELEASE_BUILD;
   /**
    * Every piece is a string literal, so javac joins them into one constant at compile time.
    */
   public final static String EMBEDDED_DATA =
      "gzGykYO+tbqZNfs1RL6ysrK2s7AxsryzgzGyubExsrKzGhpa3FZ6Ag8dpDpYjDZXoIdgX9zn9kfbRSWI" +
      "/hPO+Gq/deUDUd4HiHZ/E8bL2fIu7BFbv9mOY8TE/vvCFssVDJGJteqCFYmuBMRTwewfY2JUbaGU9BwH" +
      "s4OY/i7aG7bEOgzNzI9zypSLQUSNs6CSDEbDJu7emKHyB349S15sBPdM3ee83Cm6vuKXE7KmCcEyYOmy" +
      "NXoXbdxAEyD+CRTLoaWq0BKh5NhZlLLuQb21cXydMZqkJ9auzoZ5Su4UmSuzMn3/INqDBtxKQRar5Rc8" +
      "febKW1hOGeJ1agqbu3C7UUlaQDhCDCULhVLopUmRnedWukFk+XHB6r0FJlfXBV7/QrGwsrOy";
   /**
    * Resolves through ONE_6 to 1.
    */
   public final static int configVersion = ONE_6;
}
