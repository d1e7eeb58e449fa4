package com.supersonicads.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.supersonicads.sdk.data.AdUnitsState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadState;
import unnamed.AdProductType;
import unnamed.AdUnitsConfig;
import unnamed.InitFailNotifier;
import unnamed.InterstitialRequestCallback;
import unnamed.JavascriptInjector;
import unnamed.RewardedCallback;
import unnamed.SupersonicWebChromeClient;

/**
 * Stand-in for Supersonic's controller web view. The real view loads the network's controller
 * page and talks to it in JavaScript. This one loads no page and shows nothing: it answers requests
 * as the page would, with an ad when {@link #fill} is set (a test sets it) and a failure
 * otherwise, and the scripts it injects reach {@link #f}, which plays the ad asked for at once.
 */
public class SupersonicWebView extends WebView {
    public static boolean fill;
    public static String bfj = "external_url";
    public static String bfk = "secondary_web_view";
    private static int debugMode;
    // Whether an interstitial is loaded.
    public Boolean bfa;
    public AdLoadState bfP = AdLoadState.None;
    private final Context context;
    private final FrameLayout customViewContainer;
    private final AdUnitsState adUnitsState = new AdUnitsState();
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private Boolean evaluatesJavascript;
    private RewardedCallback rewardedCallback;
    private InterstitialRequestCallback interstitialCallback;

    public SupersonicWebView(Context context) {
        super(context);
        this.context = context;
        customViewContainer = new FrameLayout(context);
        setWebChromeClient(new SupersonicWebChromeClient(this, (byte) 0));
    }

    public void setDebugMode(int mode) {
        debugMode = mode;
    }

    public static int rX() {
        return debugMode;
    }

    // Loads the controller, which is ready at once.
    public void rW() {
        bfP = AdLoadState.Ready;
    }

    public void av(Activity activity) {
        onResume();
    }

    public void aw(Activity activity) {
        onPause();
    }

    // A link of an ad was opened outside the app.
    public void rY() {
    }

    public void injectJavascript(String script) {
        new Handler(Looper.getMainLooper()).post(new JavascriptInjector(this, "javascript:" + script, new StringBuilder(script)));
    }

    // The rewarded-video request: one ad unit, or a failure.
    public void b(String appKey, String userId, Map<String, String> extraParams, RewardedCallback callback) {
        rewardedCallback = callback;
        if (fill) {
            adUnitsState.rvReady = true;
            callback.onRvInitSuccess(new AdUnitsConfig("{\"numOfAdUnits\":\"1\"}"));
        } else {
            new InitFailNotifier(this, AdProductType.BrandConnect, "No ads to show").run();
        }
    }

    // The interstitial request: one loaded, or a failure.
    public void a(String appKey, String userId, Map<String, String> extraParams, InterstitialRequestCallback callback) {
        interstitialCallback = callback;
        adUnitsState.bgI = true;
        adUnitsState.bgJ = true;
        if (fill) {
            callback.onInterstitialInitSuccess();
            bfa = true;
            callback.onInterstitialAvailability(true);
        } else {
            new InitFailNotifier(this, AdProductType.Interstitial, "No ads to show").run();
        }
    }

    public static String j(String function, String successCallback, String failCallback) {
        return function + "('" + successCallback + "','" + failCallback + "');";
    }

    public static String db(String event) {
        return "onNativeLifeCycleEvent('" + event + "');";
    }

    public static String E(String function, String params) {
        return function + "(" + params + ");";
    }

    /**
     * The parameters of a call to the page, as a JSON object of the pairs whose key is given, with
     * the name of the function to answer; quoted as a string when asked.
     */
    public static String a(String key1, String value1, String key2, String value2, String key3, String value3,
                           String key4, String value4, String callback, boolean quoted) {
        JSONObject params = new JSONObject();
        String[] pairs = {key1, value1, key2, value2, key3, value3, key4, value4, "callback", callback};
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i] != null && pairs[i + 1] != null) {
                    params.put(pairs[i], pairs[i + 1]);
                }
            }
        } catch (JSONException e) {
            return "{}";
        }
        return quoted ? JSONObject.quote(params.toString()) : params.toString();
    }

    // Answers the page's function with the outcome.
    public static void a(SupersonicWebView view, String function, boolean success, String error, String data) {
        view.injectJavascript(E(function, a("success", String.valueOf(success), "errMsg", error, "data", data, null, null, null, false)));
    }

    /**
     * The page runs a script. A show plays the ad at once: the interstitial is shown and closed,
     * the rewarded video opened, rewarded and closed.
     */
    public static void f(SupersonicWebView view, String script) {
        if (script.startsWith("showInterstitial")) {
            if (Boolean.TRUE.equals(view.bfa)) {
                view.bfa = false;
                view.interstitialCallback.onInterstitialShowSuccess();
                view.interstitialCallback.onInterstitialAdClosed();
            } else {
                view.interstitialCallback.onInterstitialShowFail2("No interstitial to show");
            }
        } else if (script.startsWith("showBrandConnect") && view.adUnitsState.rvReady) {
            view.rewardedCallback.onRvAdOpened();
            view.rewardedCallback.onRvAdRewarded();
            view.rewardedCallback.onRvAdClosed();
        }
    }

    // The controller did not load in time.
    public static void g(SupersonicWebView view) {
        view.bfP = AdLoadState.FailedToLoad;
    }

    public static String a(SupersonicWebView view) {
        return "SupersonicWebView";
    }

    public static void a(SupersonicWebView view, View customView) {
        view.customView = customView;
    }

    public static void a(SupersonicWebView view, WebChromeClient.CustomViewCallback callback) {
        view.customViewCallback = callback;
    }

    public static void b(SupersonicWebView view, Boolean evaluatesJavascript) {
        view.evaluatesJavascript = evaluatesJavascript;
    }

    public static View i(SupersonicWebView view) {
        return view.customView;
    }

    public static FrameLayout j(SupersonicWebView view) {
        return view.customViewContainer;
    }

    public static Context k(SupersonicWebView view) {
        return view.context;
    }

    public static WebChromeClient.CustomViewCallback l(SupersonicWebView view) {
        return view.customViewCallback;
    }

    public static Boolean N(SupersonicWebView view) {
        return view.evaluatesJavascript;
    }

    public static AdLoadState O(SupersonicWebView view) {
        return view.bfP;
    }

    public static RewardedCallback s(SupersonicWebView view) {
        return view.rewardedCallback;
    }

    public static InterstitialRequestCallback w(SupersonicWebView view) {
        return view.interstitialCallback;
    }

    // No offerwall is offered here.
    public static OfferWallCallback A(SupersonicWebView view) {
        return null;
    }

    public static AdUnitsState E(SupersonicWebView view) {
        return view.adUnitsState;
    }

    /** The offerwall's events. */
    public interface OfferWallCallback {
        void onOfferWallLoad();

        void onOfferWallFail(String message);

        void cw(String message);

        void onOfferWallShowFail(String message);

        void onOfferWallClosed();

        boolean canGiveCredits(int credits, int totalCredits, boolean totalCreditsFlag);
    }
}
