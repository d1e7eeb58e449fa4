package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize.
 */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
