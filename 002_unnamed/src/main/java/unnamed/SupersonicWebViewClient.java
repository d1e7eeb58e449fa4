/*
 * WebViewClient that stops the web view from following links itself. Every URL it is asked about
 * is sent to OpenUrlActivity in a new Intent instead.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.supersonicads.sdk.controller.OpenUrlActivity;
import com.supersonicads.sdk.controller.SupersonicWebView;

public final class SupersonicWebViewClient extends WebViewClient {

    final SupersonicWebView webView;

    private SupersonicWebViewClient(SupersonicWebView webView) {
        this.webView = webView;
    }

    SupersonicWebViewClient(SupersonicWebView webView, byte ignored) {
        this(webView);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(view.getContext(), OpenUrlActivity.class);
        // The URL and a false flag go in under the keys SupersonicWebView.bfj and bfk.
        intent.putExtra(SupersonicWebView.bfj, url);
        intent.putExtra(SupersonicWebView.bfk, false);
        view.getContext().startActivity(intent);

        // Returning true tells WebView not to load the URL in this view.
        return true;
    }
}
