/*
 * Tests a FullScreenBanner against the rule's server. loadAndShow loads place "moneytap", waits
 * for "loaded", checks isReady and shows the banner, which appears in a dialog. The tests inspect
 * that dialog, simulate an MRAID open link in the creative's web view, and check that the banner,
 * impression and click records share one token. A last test covers empty, error and missing
 * answers. LoadingWebView makes page loads complete so the creative's client gets its callbacks.
 */
package com.evvavo.sdk.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvavo.sdk.android.AdServerRule;
import com.evvavo.sdk.android.AdServerRule.Calls;
import com.evvavo.sdk.android.LoadingWebView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class FullScreenBannerTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Calls calls = new Calls();

    private FullScreenBanner loadAndShow() {
        FullScreenBanner banner = new FullScreenBanner(activity, "moneytap");
        banner.setFullScreenBannerViewListener(calls);
        banner.loadBanner();
        AdServerRule.await(() -> calls.calls.contains("loaded"));
        // isReady is checked only after the "loaded" callback and before showBanner.
        assertTrue(banner.isReady());
        banner.showBanner();
        return banner;
    }

    @Test
    public void loadsShowsAndReportsItsImpression() {
        loadAndShow();
        // The shown banner is expected to be the dialog Robolectric recorded last.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String token = rule.event("/v1/banner", "moneytap").get("token").getAsString();
        assertEquals(token, rule.event("/v1/impression", "moneytap").get("token").getAsString());
    }

    @Test
    public void aClickOpensTheLinkAndIsReported() {
        loadAndShow();
        WebView creative = findWebView(ShadowDialog.getLatestDialog());
        String link = "http://127.0.0.1:" + rule.server.getPort() + "/media/landing.html";
        shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "mraid://open?url=" + Uri.encode(link));

        JsonObject click = rule.event("/v1/click", "moneytap");
        assertEquals(rule.event("/v1/banner", "moneytap").get("token"), click.get("token"));
        // Index 1: "loaded" came first, so the click must be the next call the listener got.
        assertEquals("click", calls.calls.get(1));
        // The link must open from the host activity as an ACTION_VIEW intent carrying the
        // unchanged URL.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }

    /** No ad, an error answer, and no answer at all. */
    @Test
    public void noAdAndErrorsReachTheListener() {
        // "unreachable" goes last because stopping the server ends it for the rest of the loop.
        for (String place : new String[]{"empty", "off", "unreachable"}) {
            if (place.equals("unreachable")) {
                rule.server.stop();
            }
            // A new Calls per place keeps an earlier "error" from ending the next wait.
            Calls calls = new Calls();
            FullScreenBanner banner = new FullScreenBanner(activity, place);
            banner.setFullScreenBannerViewListener(calls);
            banner.loadBanner();
            AdServerRule.await(() -> calls.calls.contains("error"));
            // Only the empty place expects EMPTY; both the error answer and the stopped server
            // must report ERROR.
            assertEquals(place.equals("empty") ? "EMPTY" : "ERROR", calls.error.responseStatus);
        }
    }

    /**
     * Follows the first child down from the dialog's content frame, so each level on that path
     * must be a ViewGroup whose first child leads to the web view.
     */
    private static WebView findWebView(Dialog dialog) {
        View view = dialog.findViewById(android.R.id.content);
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (WebView) view;
    }
}
