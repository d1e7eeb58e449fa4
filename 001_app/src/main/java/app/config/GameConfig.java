/*
 * Holds game-screen settings as static fields layered over AppConfig, which it extends so
 * inherited constants such as TEN or fontSize can be used unqualified. Most fields are
 * compile-time constants, either literals or aliases and sums of inherited ones, so javac copies
 * their values into every class that reads them, and those classes must be recompiled after a
 * value changes. Keys built with StringBuffer, the param array and the palettes are not constants
 * and are filled in when GameConfig is first initialized. The two settings getters read
 * SettingsStore on each call, so they reflect changes made after startup.
 */
package app.config;

public final class GameConfig extends AppConfig {
   /**
    * Resolves to AppConfig.TEN, 10; PAGE_COUNT below resolves through FIVE_2 and FIVE to 5.
    */
   public final static int PAGE_SIZE = TEN;
   public final static int PAGE_COUNT = FIVE_2;
   public final static int tableColor = 0x00e00500;
   public final static int BODY_BG = 0x000058d0;
   public final static int MAX_BUFFER = 32768;
   /**
    * Aliases maxAlpha, so it is 255, the largest unsigned byte value.
    */
   public final static int MAX_BYTE = maxAlpha;
   public final static int CHAT_BG = 0x00efe4cb;
   public final static int CHAT_PADDING = 8;
   public static final String chatShowStatusesKey = "imchatshowstatuses";
   public final static String NOTIFY_PRIVATE_MSG_KEY = "imnotifyprivatemsgs";
   /**
    * Looks the notification flag up on each call, with Boolean.TRUE as the default argument; the
    * result is cast to Boolean, so any other type stored under this key throws ClassCastException.
    */
   public static boolean isPrivateNotifyEnabled() {
      return ((Boolean) SettingsStore.getInstance().
         get(NOTIFY_PRIVATE_MSG_KEY, Boolean.TRUE)).
         booleanValue();
   }
   public final static int LIST_BG = 0x00e7e9b8;
   public final static int LIST_TEXT = 0x00c3c589;
   public final static int LIST_HIGHLIGHT = 0x00a2a780;
   public final static int LIST_SELECTED = 0x007c8162;
   public final static int LIST_DIVIDER = 0x00073c65;
   public final static int LIST_ZERO = ZERO;

   public final static int DEFAULT_CHAT_BG = CHAT_BG;

   public final static boolean CHAT_TIMESTAMPS = false;
   public final static int ONE_10 = ONE;
   public final static int ONE_11 = ONE;
   public final static int ONE_12 = ONE;
   public final static int ONE_13 = ONE;

   public final static int HEADER_BG_ALT = tableColor;
   public final static int BODY_BG_ALT = BODY_BG;
   public final static int MAX_BUFFER_ALT = MAX_BUFFER;
   public final static boolean CHAT_SOUND = false;
   public final static boolean FLAG_CE = false;

   public final static int SIXTY_FOUR = 64;
   public final static int FIVE_5 = FOUR + ONE;
   public final static int THIRTY = 30;
   public final static int PANEL_COLOR = 0x00116577;
   public final static String SERVER_KEY = "server";
   public final static String DEBUG_KEY = "debug";
   public final static String VERSION_CODE = "280115";
   public final static String httpScheme = "http://";

   /**
    * Built at class initialization by appending fontSize (14) to the prefix, giving
    * "game_params14"; gameFilterKey below follows the same rule and gives "game_filter14", so
    * changing fontSize changes both keys.
    */
   public final static String gameParamsKey = new StringBuffer("game_params").
         append(fontSize).
         toString();
   public final static GameParam[] GAME_NAME_PARAMS = { new GameParam("_gamename") };
   public final static String gameFilterKey = new StringBuffer("game_filter").
         append(fontSize).
         toString();
   /**
    * Integer arithmetic: 30 / 3 = 10.
    */
   public final static int TEN_7 = THIRTY / THREE;
   public final static int FIVE_6 = 5;
   public final static int FIVE_7 = FIVE_2;
   public final static int ZERO_10 = ZERO_2;
   public final static int TWENTY_ONE = 21;
   public final static int NINETY_SIX = 96;
   /**
    * 64 + 46 = 110, the same value as ICON_SIZE.
    */
   public final static int ONE_HUNDRED_TEN = SIXTY_FOUR + 46;
   public final static int whiteTint = whiteColor;
   public final static int menuTextColor = whiteColor;
   /** The root canvas size, set by Log2.start. */
   public static int screenWidth;
   /**
    * Not final and not assigned in this class's initializer, so, like screenWidth, it reads 0
    * until something assigns it.
    */
   public static int screenHeight;
   public final static int FIVE_8 = FIVE_6;
   public final static int FIVE_9 = FIVE_7;
   public final static boolean SHOW_HINTS = true;
   public final static int WHITE_6 = WHITE_2;
   /**
    * Index-matched with DEFAULT_CHIP_KEYS: entry 0 pairs "chips" with "_chips" and entry 1 pairs
    * "jm" with "_jm", so both arrays need the same length and order; final fixes only the array
    * reference, not its elements.
    */
   public final static String[] DEFAULT_CHIP_NAMES = { "chips", "jm" };
   public final static String[] DEFAULT_CHIP_KEYS  = { "_chips", "_jm" };
   public final static int FIRST_CODE = ChipIds.DEFAULT_ID;
   /**
    * Equals Integer.MAX_VALUE, 2147483647.
    */
   public final static int MAX_INT = 0x7fffffff;
   public final static int NAVY = 0x002b5577;
   public final static int ZERO_11 = 0;
   public final static int PURPLE = 0x00a4a4a4;
   public final static int WHITE_7 = WHITE_2;
   public final static int TWELVE = 12;
   public final static int GREEN = 0x0000ff00;
   public final static int YELLOW_5 = warningColor;
   public final static int RED = 0x00ff0000;
   public final static int WIDTH_800 = 800;
   public final static int WIDTH_1008 = 1008;
   public final static boolean TOURNAMENTS_ENABLED = false;
   public final static int FIVE_10 = 5;
   public final static int SIXTY_THOUSAND = 60000;
   public final static long THREE_HUNDRED_LONG = 300L;
   public final static long ONE_THOUSAND_LONG = 1000L;
   public final static int WHITE_8 = WHITE_2;
   public final static int YELLOW_6 = warningColor;
   public final static int GRAY_2 = 0x00aaaaaa;

   public final static int ICON_SIZE_ALT = ICON_SIZE;
   public final static int PEACH = 0x00ffd200;
   public final static int OLIVE = 0x00858585;
   public final static int TWO_5 = TWO;
   public final static int PEACH_2 = PEACH;
   /**
    * TWO_6 through TWO_9 each chain back to AppConfig.TWO, so all of them are 2.
    */
   public final static int TWO_6 = TWO_5;
   public final static int TWO_7 = TWO_6;
   public final static int TWO_8 = TWO_7;
   public final static int TWO_9 = TWO_8;
   public final static int ONE_14 = ONE;
   /**
    * Resolves through ONE_14 to 1.
    */
   public final static int blindLevel = ONE_14;
   public final static int ONE_16 = ONE;
   public final static int ONE_17 = ONE;
   public final static int FIVE_11 = FIVE_8;
   public final static int ONE_18 = ONE;
   public final static int ONE_19 = ONE;
   public final static int ONE_20 = ONE;
   public final static int ONE_21 = ONE;
   public final static int TEN_8 = TEN_2;
   public final static int OLIVE_2 = OLIVE;
   public final static int PEACH_3 = PEACH;
   public final static int ORANGE_3 = 0x00ffc438;
   public final static int BROWN = 0x002f333e;
   public final static int ZERO_12 = 0;

   /**
    * Each Palette object is created once at class initialization, and every reader of the field
    * shares that one instance.
    */
   public final static Palette RED_PALETTE = new PaletteRed(
         0x00c3c8cf, 0x00a9b1ba, 0x008d97a2
         );
   public final static Palette BLUE_PALETTE_1 = new PaletteBlue(0x001a6688);
   public final static Palette BLUE_PALETTE_2 = new PaletteBlue(0x000a4454);
   public final static Palette BLUE_PALETTE_3 = new PaletteBlue(0x0034505a);
   public final static Palette BLUE_PALETTE_4 = new PaletteBlue(0x001f424f);
   public final static Palette BLUE_PALETTE_5 = new PaletteBlue(0x001e5e2d);
   public final static Palette BLUE_PALETTE_6 = new PaletteBlue(0x0061737b);

   /**
    * Builds a new string on every call, so it follows the current user name: a name of "player1"
    * gives "_youare player1", and a null name would make StringBuffer append the text "null".
    */
   public final static String getYouAreLabel() {
      return new StringBuffer("_youare ").
         append(CurrentUser.getUserName()).
         toString();
   }
   public final static boolean SHOW_SCORE_TABLE = true;
   public final static boolean ANIMATIONS_ENABLED = true;
   /**
    * Same lookup pattern as isPrivateNotifyEnabled, but the key is written inline and the default
    * argument comes from FriendsInviteDefaults.ALLOW_DEFAULT.
    */
   public static boolean isInviteFromFriendsAllowed() {
      return ((Boolean) SettingsStore.getInstance().
            get("_allowinvitefromfriends", FriendsInviteDefaults.ALLOW_DEFAULT)).
            booleanValue();
   }
}
