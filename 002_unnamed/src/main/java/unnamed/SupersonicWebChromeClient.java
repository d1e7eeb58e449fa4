/*
 * WebChromeClient for one SupersonicWebView that opens pop-up windows in new WebViews, logs
 * console messages, and swaps the web view for full-screen custom views. The show and hide
 * handlers work as a pair. onShowCustomView hides the web view, adds the view to
 * SupersonicWebView.j's container, and passes the view and callback to SupersonicWebView.a.
 * onHideCustomView acts only when SupersonicWebView.i returns non-null; it then removes that view,
 * calls onCustomViewHidden on l's result, and shows the web view again.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.supersonicads.sdk.controller.SupersonicWebView;

public final class SupersonicWebChromeClient extends WebChromeClient {

    final SupersonicWebView webView;

    private SupersonicWebChromeClient(SupersonicWebView webView) {
        this.webView = webView;
    }

    /**
     * Public constructor; the byte argument is ignored and only sets it apart from the private
     * one.
     */
    public SupersonicWebChromeClient(SupersonicWebView webView, byte ignored) {
        this(webView);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // Each pop-up gets its own WebView with this chrome client and a new
        // SupersonicWebViewClient, so links inside pop-ups also open in OpenUrlActivity.
        WebView newWebView = new WebView(view.getContext());

        SupersonicWebChromeClient webChromeClient = this;
        newWebView.setWebChromeClient(webChromeClient);
        newWebView.setWebViewClient(new SupersonicWebViewClient(webView, (byte) 0));

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        // The transport must hold the new WebView before the message is sent, or the opener gets
        // no window. Returning true tells WebView that a window was created.
        resultMsg.sendToTarget();

        Logger.i("onCreateWindow", "onCreateWindow");
        return true;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.i("MyApplication",
                consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the message as handled by this client.
        return true;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        Logger.i("Test", "onShowCustomView");
        webView.setVisibility(View.GONE);

        // If SupersonicWebView.i already returns a view, the new request is declined at once by
        // calling onCustomViewHidden on its callback.
        if (SupersonicWebView.i(webView) != null) {
            Logger.i("Test", "mCustomView != null");
            callback.onCustomViewHidden();
        } else {
            Logger.i("Test", "mCustomView == null");
            SupersonicWebView.j(webView).addView(view);
            SupersonicWebView.a(webView, view);
            SupersonicWebView.a(webView, callback);
            SupersonicWebView.j(webView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(SupersonicWebView.k(webView));
        // FILL_PARENT is the older name for MATCH_PARENT, so the empty frame fills its parent.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return frameLayout;
    }

    @Override
    public final void onHideCustomView() {
        Logger.i("Test", "onHideCustomView");
        // Nothing happens when SupersonicWebView.i returns null, so an extra hide call has no
        // effect.
        if (SupersonicWebView.i(webView) != null) {
            SupersonicWebView.i(webView).setVisibility(View.GONE);
            // Remove the custom view from its container.
            SupersonicWebView.j(webView).removeView(SupersonicWebView.i(webView));
            SupersonicWebView.a(webView, (View) null);
            SupersonicWebView.j(webView).setVisibility(View.GONE);
            SupersonicWebView.l(webView).onCustomViewHidden();

            // Show the content view.
            webView.setVisibility(View.VISIBLE);
        }
    }
}
