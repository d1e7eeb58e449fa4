/*
 * Sends banner requests to the local ad server that AdServerRule starts. A configuration built
 * from the application context becomes request JSON, goes out through NetworkUtils, and comes back
 * parsed into a BannerResponse. The test puts the token and TTL of the first answer back into the
 * configuration and compares the token of a second answer with it.
 */
package com.evvavo.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvavo.sdk.android.datasource.ApiRequestBuilder;
import com.evvavo.sdk.android.datasource.jsonworkers.BannerResponseParser;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.server.NetworkUtils;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.BannerSize;
import com.evvavo.sdk.android.view.BannerType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    /** The session the first answer gives is sent with the next request, and the server keeps it. */
    @Test
    public void sessionTokenGoesBackToTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BannerConfiguration configuration = new BannerConfiguration(context);
        configuration.setBannerId("banner");
        configuration.setBannerSize(BannerSize.BANNER_SIZE_320x50);
        configuration.setBannerType(BannerType.STANDARD);
        // The three settings are in place before update is called with the same context.
        configuration.update(context);

        BannerResponse first = request(configuration, context);
        assertTrue(first.isOk());
        // The text checked here is the creative the server returns for place "banner", taken from
        // the placements the rule loads.
        assertTrue(first.banner.getHtml().contains("Thousand"));
        configuration.setSessionToken(first.sessionToken, first.sessionTTL);
        // Only the second answer's token is compared; its other fields are not checked.
        assertEquals(first.sessionToken, request(configuration, context).sessionToken);
    }

    /**
     * Builds the request body from the configuration on every call, so a setting changed between
     * calls, such as the session token, is in the next request. getBanner's answer string goes
     * straight to the parser.
     */
    private static BannerResponse request(BannerConfiguration configuration, Context context) throws Exception {
        String json = new ApiRequestBuilder(configuration, context).bannerRequest().build();
        return new BannerResponseParser(NetworkUtils.getInstance().getBanner(json)).parse();
    }
}
