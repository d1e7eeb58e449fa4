/*
 * Tests video banners against the rule's server for two kinds of ad: a direct deal, which
 * showBanner starts in VideoBannerActivity, and a VAST ad, which is found in the latest dialog.
 * load waits for "loaded". play checks the started intent, builds that activity with Robolectric,
 * finds its VideoView and fires its prepared and completion listeners by hand. Each test checks
 * the listener's call order and that the banner, impression and video-report records share one
 * token.
 */
package com.evvavo.sdk.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.evvavo.sdk.android.AdServerRule;
import com.evvavo.sdk.android.AdServerRule.Calls;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoBannerTest {
    @Rule
    public final AdServerRule rule = new AdServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Calls calls = new Calls();

    private VideoBanner load(String place) {
        VideoBanner banner = new VideoBanner(activity, place);
        banner.setVideoBannerListener(calls);
        banner.loadBanner();
        AdServerRule.await(() -> calls.calls.contains("loaded"));
        return banner;
    }

    /** Shows the loaded direct deal and plays it to its end in its activity. */
    private VideoBannerActivity play(VideoBanner banner) {
        banner.showBanner();
        // showBanner must start the player from the host activity, so the intent is taken from
        // that activity's shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoBannerActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it gets whatever the banner put into
        // it.
        VideoBannerActivity player = Robolectric.buildActivity(VideoBannerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(findVideo(player.getWindow().getDecorView()));
        // Prepared is fired before completion, the order a player reports them; null is passed for
        // the MediaPlayer argument.
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);
        // The wait runs the main looper until the listener has heard "completed".
        AdServerRule.await(() -> calls.calls.contains("completed"));
        return player;
    }

    @Test
    public void aDirectDealPlaysInItsActivityAndIsReported() {
        play(load("video"));
        // For a direct deal, "started" comes before "open" and there is no "close" yet.
        assertEquals(Arrays.asList("loaded", "started", "open", "completed"), calls.calls);
        JsonElement token = rule.event("/v1/banner", "video").get("token");
        assertEquals(token, rule.event("/v1/impression", "video").get("token"));
        assertEquals(token, rule.event("/v1/video-report", "video").get("token"));
    }

    @Test
    public void aVastVideoPlaysAndIsReported() {
        load("vast").showBanner();
        View player = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only completion is fired for the VAST player; its prepared listener is not called.
        shadowOf(findVideo(player)).getOnCompletionListener().onCompletion(null);

        // The VAST order differs: "open" comes before "started", and the end is followed by
        // "close".
        assertEquals(Arrays.asList("loaded", "open", "started", "completed", "close"), calls.calls);
        JsonElement token = rule.event("/v1/banner", "vast").get("token");
        assertEquals(token, rule.event("/v1/impression", "vast").get("token"));
        assertEquals(token, rule.event("/v1/video-report", "vast").get("token"));
    }

    /** After a VAST video, direct deals play in their activity, also once one was closed. */
    @Test
    public void eachLoadShowsItsOwnAdAlsoAfterAClose() {
        VideoBanner banner = load("vast");
        banner.showBanner();
        // The VAST ad is played to its end first, so the loads below follow a finished VAST show.
        shadowOf(findVideo(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getOnCompletionListener().onCompletion(null);
        // The same banner object switches to place "video" for the loads below.
        banner.setPlaceId("video");
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the waits see only this round's calls.
            calls.calls.clear();
            banner.loadBanner();
            AdServerRule.await(() -> calls.calls.contains("loaded"));
            // Pressing back in the player must lead to "close"; the second round checks that a
            // load after a close still plays its own ad in the activity.
            play(banner).onBackPressed();
            AdServerRule.await(() -> calls.calls.contains("close"));
        }
    }

    /**
     * Searches depth-first in child order and returns the first VideoView, or null when the tree
     * holds none.
     */
    private static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
