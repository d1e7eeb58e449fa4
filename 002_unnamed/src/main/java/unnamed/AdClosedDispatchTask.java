/*
 * Runnable that reports an ad-closed event for one product. It picks the callback by comparing
 * productName, ignoring case, with the AdProductType constant names.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class AdClosedDispatchTask implements Runnable {
    final WebViewHolder owner;
    final String productName;

    AdClosedDispatchTask(WebViewHolder webViewHolder, String productName) {
        this.owner = webViewHolder;
        this.productName = productName;
    }

    @Override
    public final void run() {
        // "BrandConnect", "Interstitial" and "OfferWall" each reach a different closed callback.
        // Any other name, such as "OfferWallCredits", does nothing, and a null productName throws
        // NullPointerException here.
        if (productName.equalsIgnoreCase(AdProductType.BrandConnect.toString()))
            SupersonicWebView.s(owner.webView).onRvAdClosed();
        else if (productName.equalsIgnoreCase(AdProductType.Interstitial.toString())) {
            SupersonicWebView.w(owner.webView).onInterstitialAdClosed();
        } else if (productName.equalsIgnoreCase(AdProductType.OfferWall.toString())) {
            SupersonicWebView.A(owner.webView).onOfferWallClosed();
        }
    }
}
