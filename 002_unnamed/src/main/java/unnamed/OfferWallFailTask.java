/*
 * Runnable that reports an OfferWall failure through onOfferWallFail on the object from
 * SupersonicWebView.A. It uses a fixed apology text when message is null.
 */
package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class OfferWallFailTask implements Runnable {
    final WebViewHolder owner;
    final String message;

    OfferWallFailTask(WebViewHolder webView, String message) {
        this.owner = webView;
        this.message = message;
    }

    @Override
    public final void run() {
        String error = null != message ? message : "We're sorry, some error occurred. we will investigate it";
        SupersonicWebView.A(owner.webView).onOfferWallFail(error);
    }
}
