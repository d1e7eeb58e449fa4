/*
 * Runnable that logs and reports an interstitial init failure through onInterstitialInitFail2. It
 * falls back to a fixed apology text when message is null.
 */
package unnamed;

import android.util.Log;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class InterstitialInitFailTask implements Runnable {
    final WebViewHolder owner;
    final String message;

    InterstitialInitFailTask(WebViewHolder webViewHolder, String message) {
        this.owner = webViewHolder;
        this.message = message;
    }

    @Override
    public final void run() {
        String error = null != message ? message : "We're sorry, some error occurred. we will investigate it";
        // Unlike BrandConnectFailTask, this logs the resolved text, so the fallback appears in the
        // log instead of null.
        Log.d(SupersonicWebView.a(owner.webView), "onInterstitialInitFail(message:" + error + ")");
        SupersonicWebView.w(owner.webView).onInterstitialInitFail2(error);
    }
}
