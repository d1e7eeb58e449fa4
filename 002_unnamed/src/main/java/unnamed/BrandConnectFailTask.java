/*
 * Runnable that logs a BrandConnect init failure and reports it through onRvInitFail. It
 * substitutes a fixed apology text when message is null.
 */
package unnamed;

import android.util.Log;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class BrandConnectFailTask implements Runnable {
    final WebViewHolder owner;
    final String message;

    BrandConnectFailTask(WebViewHolder webView, String message) {
        this.owner = webView;
        this.message = message;
    }

    @Override
    public final void run() {
        String error = message == null ? "We're sorry, some error occurred. we will investigate it" : message;
        // The log shows the raw message, so it prints "null" when the fallback text is the one
        // reported.
        Log.d(SupersonicWebView.a(owner.webView), "onRVInitFail(message:" + message + ")");

        SupersonicWebView.s(owner.webView).onRvInitFail(error);
    }
}
