/*
 * Builds a web view in the constructor and loads the creative after a script that defines mraid.
 * Every navigation the page asks for goes to onLink, which dispatches by command to the view
 * listener or the native-feature listener. The loaded flag, shared with the web view client, lets
 * the first finished page fire ready in the page and report Loaded just once. Native features
 * other than open are honoured only when named in supportedNativeFeatures, the same list the
 * script exposes through mraid.supports.
 */
package com.evvavo.sdk.android.utils.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evvavo.sdk.android.utils.mraid.internal.MRAIDLog;

import java.util.Arrays;
import java.util.List;

/**
 * Shows an MRAID creative in a web view. The page gets a small mraid object whose calls come back
 * as mraid:// links; a plain link the user follows opens the browser. Loaded is told once, when
 * the page has finished.
 */
public class MRAIDView extends RelativeLayout {
    private static final String MRAID_JS = "<script>window.mraid={state:'loading',handlers:{},"
            + "getVersion:function(){return '2.0'},getState:function(){return this.state},"
            + "isViewable:function(){return this.state=='default'},supports:function(f){return this.features.indexOf(f)>=0},"
            + "addEventListener:function(e,h){(this.handlers[e]=this.handlers[e]||[]).push(h)},"
            + "removeEventListener:function(e,h){var l=this.handlers[e]||[];if(l.indexOf(h)>=0)l.splice(l.indexOf(h),1)},"
            + "call:function(c,p){location.href='mraid://'+c+(p?'?'+p:'')},"
            + "open:function(u){this.call('open','url='+encodeURIComponent(u))},close:function(){this.call('close')},"
            + "expand:function(){this.call('expand')},playVideo:function(u){this.call('playVideo','url='+encodeURIComponent(u))},"
            + "storePicture:function(u){this.call('storePicture','url='+encodeURIComponent(u))},"
            + "createCalendarEvent:function(e){this.call('createCalendarEvent','event='+encodeURIComponent(JSON.stringify(e)))},"
            + "fireReady:function(){this.state='default';(this.handlers.ready||[]).forEach(function(h){h()})}};"
            + "mraid.features=%s;</script>";

    private final WebView webView;
    private final MRAIDViewListener listener;
    private final MRAIDNativeFeatureListener nativeFeatureListener;
    private final List<String> supportedNativeFeatures;
    private boolean loaded;

    @SuppressLint("SetJavaScriptEnabled")
    public MRAIDView(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
                     MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener) {
        super(context);
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;
        this.supportedNativeFeatures = Arrays.asList(supportedNativeFeatures);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards so that fireReady and Loaded run once, even if the finish callback comes
                // again.
                if (!loaded) {
                    loaded = true;
                    view.loadUrl("javascript:mraid.fireReady()");
                    MRAIDView.this.listener.mraidViewLoaded(MRAIDView.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLink(url);
                // Returning true keeps the web view on the creative page for every link, and
                // onLink alone decides what happens.
                return true;
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Builds a JavaScript array literal: for {"tel", "sms"} the first name sees length 1 and
        // gets no comma, giving ['tel','sms']; no names give [].
        StringBuilder features = new StringBuilder("[");
        for (String feature : supportedNativeFeatures) {
            features.append(features.length() > 1 ? ",'" : "'").append(feature).append('\'');
        }
        // The script comes before the creative's markup, so mraid exists when the creative's own
        // scripts run; baseUrl resolves its relative links.
        webView.loadDataWithBaseURL(baseUrl, String.format(MRAID_JS, features.append(']')) + data, "text/html", "UTF-8", null);
    }

    private void onLink(String url) {
        MRAIDLog.d("link " + url);
        Uri uri = Uri.parse(url);
        String command = "mraid".equals(uri.getScheme()) ? uri.getHost() : uri.getScheme();
        if ("open".equals(command)) {
            nativeFeatureListener.mraidNativeFeatureOpenBrowser(uri.getQueryParameter("url"));
        } else if ("close".equals(command)) {
            listener.mraidViewClose(this);
        } else if ("expand".equals(command)) {
            listener.mraidViewExpand(this);
        } else if ("playVideo".equals(command) && supportedNativeFeatures.contains("inlineVideo")) {
            nativeFeatureListener.mraidNativeFeaturePlayVideo(uri.getQueryParameter("url"));
        } else if ("storePicture".equals(command) && supportedNativeFeatures.contains("storePicture")) {
            nativeFeatureListener.mraidNativeFeatureStorePicture(uri.getQueryParameter("url"));
        } else if ("createCalendarEvent".equals(command) && supportedNativeFeatures.contains("calendar")) {
            nativeFeatureListener.mraidNativeFeatureCreateCalendarEvent(uri.getQueryParameter("event"));
        } else if ("tel".equals(command) && supportedNativeFeatures.contains("tel")) {
            nativeFeatureListener.mraidNativeFeatureCallTel(url);
        } else if ("sms".equals(command) && supportedNativeFeatures.contains("sms")) {
            nativeFeatureListener.mraidNativeFeatureSendSms(url);
        } else if (!"mraid".equals(uri.getScheme()) && !"tel".equals(command) && !"sms".equals(command)) {
            nativeFeatureListener.mraidNativeFeatureOpenBrowser(url);
        } else {
            // Reached by unknown mraid commands, by mraid features missing from the list, and by
            // tel or sms links that are not offered.
            MRAIDLog.e("not offered: " + url);
        }
    }
}
