/*
 * Sends SDK log output to the Android log under the tag from Ads. Errors are always written, while
 * debug messages are written only in debug mode, with null text shown as "null".
 */
package com.evvavo.sdk.android;

import android.util.Log;

public class AdsLogger {
	public static void error(String text, Exception e) {
		Log.e(Ads.getTag(), text, e);
	}

	public static void Log(String text) {
		try {
			if (Ads.isDebugMode()) {
                text = text != null ? text : "null";
				Log.d(Ads.getTag(), text);
			}
		} catch (Exception e) {
			Log.e(Ads.getTag(), Log.getStackTraceString(e));
		}
	}

	public static void Log(String text, Exception e) {
		try {
			if (Ads.isDebugMode()) {
                text = text != null ? text : "null";
				Log.d(Ads.getTag(), text, e);
			}
		} catch (Exception e1) {
			Log.e(Ads.getTag(), Log.getStackTraceString(e1));
		}
	}
}
