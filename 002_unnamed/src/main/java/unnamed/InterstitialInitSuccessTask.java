/*
 * Runnable that logs interstitial init success under the tag from SupersonicWebView.a. It then
 * calls onInterstitialInitSuccess on the object from SupersonicWebView.w.
 */
package unnamed;

import android.util.Log;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class InterstitialInitSuccessTask implements Runnable {
    final WebViewHolder owner;

    InterstitialInitSuccessTask(WebViewHolder webViewHolder) {
        this.owner = webViewHolder;
    }

    @Override
    public final void run() {
        Log.d(SupersonicWebView.a(owner.webView), "onInterstitialInitSuccess()");
        SupersonicWebView.w(owner.webView).onInterstitialInitSuccess();
    }
}
