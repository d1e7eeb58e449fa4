package com.evvavo.sdk.android.utils.mraid.internal;

import android.util.Log;

/**
 * Log of the MRAID views: prints what is at or above the level set.
 */
public class MRAIDLog {

    public enum LOG_LEVEL {
        verbose, debug, info, warning, error, none
    }

    private static final String TAG = "MRAID";

    private static LOG_LEVEL level = LOG_LEVEL.none;

    public static void setLoggingLevel(LOG_LEVEL logLevel) {
        level = logLevel;
    }

    public static void d(String message) {
        if (level.compareTo(LOG_LEVEL.debug) <= 0) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (level.compareTo(LOG_LEVEL.error) <= 0) {
            Log.e(TAG, message);
        }
    }
}
