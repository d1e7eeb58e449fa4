/*
 * Adds game-specific constants on top of AppConfig: paging sizes, list and chat colors, settings
 * keys, chip names, palettes and the game-name parameter array, plus accessors for user
 * preferences. Being a subclass, it exposes every inherited constant and static method through
 * GameConfig as well, and being final, it cannot be extended further. Each preference accessor
 * calls Settings.getInstance().get with a key and a Boolean default and unwraps the result, so it
 * reflects the stored setting at the time of the call. getYouAreLabel joins a fixed prefix with
 * the current session user name on each call.
 */
package app.config;

public final class GameConfig extends AppConfig {
   
    
    /**
     * A one-element array whose single GameParam is constructed from the string _gamename during
     * class initialization.
     */
    public final static GameParam GAME_NAME_PARAMS[] = {new GameParam("_gamename")};
    
    
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_COUNT = 5;
    
    public static final int tableColor = 14681344;
    public static final int BODY_BG = 22736;
    public static final int MAX_BUFFER = 32768;
    public static final int MAX_BYTE = 255;
    public static final int CHAT_BG = 15721675;
    public static final int CHAT_PADDING = ThemeColors.SECONDARY;
    public static final String chatShowStatusesKey = "imchatshowstatuses";
    public static final String NOTIFY_PRIVATE_MSG_KEY = "imnotifyprivatemsgs";
    
    public static final int LIST_BG = 15198648;
    public static final int LIST_TEXT = 12830089;
    public static final int LIST_HIGHLIGHT = 10659712;
    public static final int LIST_SELECTED = 8159586;
    public static final int LIST_DIVIDER = 474213;
    public static final int LIST_ZERO = 0;
    
    /**
     * Alias of CHAT_BG, so both move together when CHAT_BG changes.
     */
    public static final int DEFAULT_CHAT_BG = CHAT_BG;
    
    
    
    public static final boolean FLAG_OFF_11 = false;
    public static final int ONE_10 = 1;
    public static final int ONE_11 = 1;
    public static final int ONE_12 = 1;
    public static final int ONE_13 = 1;
    /**
     * These three copy tableColor, BODY_BG and MAX_BUFFER, so each always equals its source
     * constant.
     */
    public static final int HEADER_BG_ALT = tableColor;
    public static final int BODY_BG_ALT = BODY_BG;
    public static final int MAX_BUFFER_ALT = MAX_BUFFER;
    
    public static final boolean FLAG_OFF_12 = false;
    public static final int SIXTY_FOUR = 64;
    public static final int FIVE_5 = 5;
    public static final int THIRTY = 30;
    public static final int PANEL_COLOR = 1140087;
    
    public static final String SERVER_KEY = "server";
    public static final String DEBUG_KEY = "debug";
    
    public static final String VERSION_CODE = "280115";
    public static final String httpScheme = "http://";
    /**
     * Computed during class initialization by appending AppConfig.fontSize, so with fontSize 14
     * the key is game_params14. gameFilterKey follows the same rule and gives game_filter14, and
     * changing fontSize changes both keys.
     */
    public static final String gameParamsKey = new StringBuffer("game_params").append(AppConfig.fontSize).toString();
    public static final String gameFilterKey = new StringBuffer("game_filter").append(AppConfig.fontSize).toString();
    public static final int TEN_7 = 10;
    public static final int FIVE_6 = 5;
    public static final int FIVE_7 = 5;
    public static final int ZERO_10 = 0;
    public static final int TWENTY_ONE = 21;
    public static final int THIRTY_2 = 30;
    public static final int FIFTY = 50;
    public static final int whiteTint = 16777215;
    public static final int FIVE_8 = 5;
    public static final int FIVE_9 = 5;
    
    public static final boolean FLAG_ON_6 = true;
    
    public static final int WHITE_6 = 16777215;
    
    /**
     * Has two entries in the same order as DEFAULT_CHIP_KEYS: chips sits beside _chips, and jm
     * beside _jm.
     */
    public static final String[] DEFAULT_CHIP_NAMES = {"chips", "jm"};
    
    public static final String[] DEFAULT_CHIP_KEYS = {"_chips", "_jm"}; 
    
    public static final int FIRST_CODE = ChipIds.FIRST;
    
    public static final int MAX_INT = Integer.MAX_VALUE;
    
    
    public static final int NAVY = 2839927;
    public static final int ZERO_11 = 0;
    public static final int PURPLE = 10790052;
    public static final int WHITE_7 = 16777215;
    public static final int FIVE_12 = 5;
    public static final int GREEN = 65280;
    public static final int YELLOW_5 = 16776960;
    public static final int RED = 16711680;
    
    public static final int WIDTH_240 = 240;
    public static final int WIDTH_257 = 257;
    
    
    public static final boolean FLAG_OFF_13 = false;
    public static final int FIVE_10 = 5;
    public static final int SIXTY_THOUSAND = 60000;
    /**
     * Declared long so that arithmetic using them runs in 64 bits; for example, multiplying
     * ONE_THOUSAND_LONG by a large int count cannot overflow int.
     */
    public static final long THREE_HUNDRED_LONG = 300L;
    public static final long ONE_THOUSAND_LONG = 1000L;
    public static final int WHITE_8 = 16777215;
    public static final int YELLOW_6 = 16776960;
    public static final int GRAY_2 = 11184810;
    public static final int ICON_SIZE_ALT = AppConfig.ICON_SIZE;
    public static final int PEACH = 16765440;
    public static final int OLIVE = 8750469;
    public static final int TWO_5 = 2;
    public static final int PEACH_2 = PEACH;
    public static final int TWO_6 = 2;
    public static final int TWO_7 = 2;
    public static final int TWO_8 = 2;
    public static final int TWO_9 = 2;
    public static final int ONE_14 = 1;
    public static final int blindLevel = 1;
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
    public static final int ORANGE_3 = 16761912;
    public static final int BROWN = 3093310;
    public static final int ZERO_12 = 0;
    
    public static boolean isPrivateNotifyEnabled() {
        // Reads the NOTIFY_PRIVATE_MSG_KEY preference with Boolean.TRUE passed as the default.
        // Unlike the avatar checks in AppConfig, no constant gate is applied first, and a stored
        // value that is not a Boolean would make the cast throw ClassCastException.
        return ((Boolean) Settings.getInstance().get(NOTIFY_PRIVATE_MSG_KEY, Boolean.TRUE)).booleanValue();
    }
    
    /**
     * Each palette is created once during class initialization; PaletteRed takes three int values,
     * while each PaletteBlue takes one.
     */
    public static final Palette RED_PALETTE = new PaletteRed(12830927, 11121082, 9279394);
    public static final Palette BLUE_PALETTE_1 = new PaletteBlue(1730184);
    public static final Palette BLUE_PALETTE_2 = new PaletteBlue(672852);
    public static final Palette BLUE_PALETTE_3 = new PaletteBlue(3428442);
    public static final Palette BLUE_PALETTE_4 = new PaletteBlue(2048591);
    public static final Palette BLUE_PALETTE_5 = new PaletteBlue(1990189);
    public static final Palette BLUE_PALETTE_6 = new PaletteBlue(6386555);
    
    public final static String getYouAreLabel() {
        // Concatenates on each call, so the label follows the current Session.getUserName value.
        // If that name is null, StringBuffer appends the text null.
        return new StringBuffer("_youare ").append(Session.getUserName()).toString();
    }
    
    public static boolean isInviteFromFriendsAllowed() {
        // The fallback comes from Defaults.ALLOW_INVITES rather than a literal, so it follows that
        // constant. As with the other accessors, a stored value that is not a Boolean would make
        // the cast throw ClassCastException.
        return ((Boolean) Settings.getInstance().get("_allowinvitefromfriends", Defaults.ALLOW_INVITES)).booleanValue();
    }
        
    public final static boolean FLAG_ON_7 = true;
    public final static boolean FLAG_ON_8 = true;
    
}
