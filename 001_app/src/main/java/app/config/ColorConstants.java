package app.config;

/** Shared colours, packed 0xRRGGBB. */
public final class ColorConstants {
    public static final int DEFAULT_COLOR = 0xFFFFFF;
    public static final int DIALOG_COLOR = 0x1F424F;
}
