package com.evvavo.sdk.android.utils;

/**
 * What this SDK can show, sent with every banner request.
 */
public enum SdkFeatures {
    MRAID,
    VAST,
    VIDEO
}
