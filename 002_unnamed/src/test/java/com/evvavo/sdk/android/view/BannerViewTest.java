/*
 * Checks that a BannerView placed in a live Robolectric activity fetches a banner from the rule's
 * server, shows it in an MRAIDView child and schedules its next load. LoadingWebView is installed
 * as the WebView shadow so page loads report finishing. The test waits for the listener's "loaded"
 * call before it reads the view and the server's records.
 */
package com.evvavo.sdk.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvavo.sdk.android.AdServerRule;
import com.evvavo.sdk.android.AdServerRule.Calls;
import com.evvavo.sdk.android.LoadingWebView;
import com.evvavo.sdk.android.utils.mraid.MRAIDView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class BannerViewTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    @Test
    public void loadsShowsAndSchedulesItsRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView view = new BannerView(activity);
        // The view is attached to the activity's content before loading starts.
        activity.setContentView(view);
        Calls calls = new Calls();
        view.setBannerViewListener(calls);
        view.setPlaceId("banner");
        view.loadNewBanner();

        AdServerRule.await(() -> calls.calls.contains("loaded"));
        assertTrue(view.getChildAt(0) instanceof MRAIDView);
        // The impression must carry the token the banner request got, which links the two records
        // for place "banner".
        assertEquals(rule.event("/v1/banner", "banner").get("token"), rule.event("/v1/impression", "banner").get("token"));
        // A queued MESSAGE_LOAD_BANNER on the view's handler shows the refresh was scheduled once
        // the banner loaded.
        assertTrue(view.mHandler.hasMessages(AbstractSeparateThreadHandler.MESSAGE_LOAD_BANNER));
    }
}
