/*
 * Runnable that reports a successful interstitial show by calling onInterstitialShowSuccess; it
 * carries no data beyond the holder.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class InterstitialShowSuccessTask implements Runnable {
    final WebViewHolder owner;

    InterstitialShowSuccessTask(WebViewHolder webViewHolder) {
        this.owner = webViewHolder;
    }

    @Override
    public final void run() {
        SupersonicWebView.w(owner.webView).onInterstitialShowSuccess();
    }
}
