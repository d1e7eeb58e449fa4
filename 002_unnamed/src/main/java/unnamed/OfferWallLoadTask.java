/*
 * Runnable that signals an OfferWall load by calling onOfferWallLoad; it carries no data besides
 * the holder.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class OfferWallLoadTask implements Runnable {
    final WebViewHolder owner;

    OfferWallLoadTask(WebViewHolder webView) {
        this.owner = webView;
    }

    @Override
    public final void run() {
        SupersonicWebView.A(owner.webView).onOfferWallLoad();
    }
}
