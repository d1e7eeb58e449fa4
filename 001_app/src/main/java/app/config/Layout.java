package app.config;

/** Positions and spacings of the game table, in game-area pixels (800 x 1008). */
public final class Layout {
    /** The height of the header strip. */
    public static final int TOP = 60;
    /** The gap between a seat panel and its cards. */
    public static final int PAD = 8;
    /** Where the trump icon and its marker are drawn. */
    public static final int MARKER_X = 736;
    public static final int MARKER_Y = 480;
    /** The top of the seat panels along the top. */
    public static final int topY = TOP + 10;
    /** The gap between board cards. */
    public static final int gap = 12;
    public static final int margin = 10;
    public static final int marginX = 8;
    public static final int marginY = 6;
    /** The text inset of a seat panel, each side. */
    public static final int insetX = 10;
    /** The timer bar of a seat panel and the square of its state mark. */
    public static final int barHeight = 6;
    public static final int barOffset = 4;
    public static final int barSize = 12;
    /** Shifts of a card's rank and suit glyphs from their places. */
    public static final int labelTop = 0;
    public static final int labelBottom = 0;
}
