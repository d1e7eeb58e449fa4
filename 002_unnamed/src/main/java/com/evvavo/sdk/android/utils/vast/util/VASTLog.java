/*
 * Forwards verbose and warning messages to Android's Log under the caller's tag.
 */
package com.evvavo.sdk.android.utils.vast.util;

import android.util.Log;

public class VASTLog {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
