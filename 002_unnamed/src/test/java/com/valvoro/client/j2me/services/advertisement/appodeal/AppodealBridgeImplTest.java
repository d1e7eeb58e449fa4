/*
 * Runs AppodealBridgeImpl's interstitial with Appodeal left unfilled and checks that the fallback
 * reaches the rule's ad server and leaves a dialog showing. Static state is reset, the host
 * activity is created and the ads SDK is pointed at the rule's server, all before the bridge is
 * called.
 */
package com.valvoro.client.j2me.services.advertisement.appodeal;

import static org.junit.Assert.assertTrue;

import com.appodeal.ads.Appodeal;
import com.evvavo.sdk.android.AdServerRule;
import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.LoadingWebView;
import com.valvoro.client.android.app.J2ABMIDletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Singletons;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class AppodealBridgeImplTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    /** The MoneyTap fullscreen banner of the ad server's "moneytap" place is shown instead. */
    @Test
    public void anInterstitialThatFailsToLoadFallsBackToMoneyTap() throws Exception {
        Singletons.reset();
        // With no fill the Appodeal interstitial fails to load, which is the case this test needs.
        Appodeal.fill = false;
        Robolectric.buildActivity(J2ABMIDletActivity.class).create();
        Ads.init("http://127.0.0.1:" + rule.server.getPort());
        new AppodealBridgeImpl().showInterstitial();
        rule.event("/v1/impression", "moneytap");
        // Only the latest dialog is checked, so a dialog opened by anything else after the
        // fallback would also pass.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
