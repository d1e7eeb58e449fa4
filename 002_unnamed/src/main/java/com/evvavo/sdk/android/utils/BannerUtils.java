package com.evvavo.sdk.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evvavo.sdk.android.AdsLogger;

public class BannerUtils {

    /**
     * Opens a banner's link in the app that handles it: the browser, or the store for a market
     * link. A link nothing handles is only logged.
     */
    public static void openBannerLink(String url, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AdsLogger.error("No application opens " + url, e);
        }
    }
}
