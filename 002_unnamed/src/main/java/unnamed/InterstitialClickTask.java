/*
 * Runnable that forwards an interstitial click by calling onInterstitialAdClicked on the object
 * that SupersonicWebView.w returns for the held web view.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class InterstitialClickTask implements Runnable {
    final WebViewHolder owner;

    InterstitialClickTask(WebViewHolder webViewHolder) {
        this.owner = webViewHolder;
    }

    @Override
    public final void run() {
        SupersonicWebView.w(owner.webView).onInterstitialAdClicked();
    }
}
