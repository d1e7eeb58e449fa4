/*
 * Decodes the bundled close.png, drawn for xhdpi, scaled to the density the caller passes.
 */
package com.evvavo.sdk.android.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * The close button's image, scaled for the screen's density.
 */
public class CloseButtons {

    public static Bitmap load(int densityDpi) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = DisplayMetrics.DENSITY_XHIGH;
        // Scales by target density over 320: at 240 dpi a 60 px image comes out 45 px.
        options.inTargetDensity = densityDpi;
        try (InputStream in = CloseButtons.class.getResourceAsStream("close.png")) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // Only closing the stream can throw IOException here; the caller then gets null.
            return null;
        }
    }
}
