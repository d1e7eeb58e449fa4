/*
 * Runnable that reports a failed interstitial show through onInterstitialShowFail2. It substitutes
 * a fixed apology text for a null message, and nothing is logged.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class InterstitialShowFailTask implements Runnable {
    final WebViewHolder owner;
    final String message;

    InterstitialShowFailTask(WebViewHolder webView, String message) {
        this.owner = webView;
        this.message = message;
    }

    @Override
    public final void run() {
        String error = message == null ? "We're sorry, some error occurred. we will investigate it" : message;
        SupersonicWebView.w(owner.webView).onInterstitialShowFail2(error);
    }
}
