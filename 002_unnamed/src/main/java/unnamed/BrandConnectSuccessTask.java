/*
 * Runnable for BrandConnect init success. It sets rvReady on the object from SupersonicWebView.E,
 * then calls onRvInitSuccess with the config when the count is above zero, and
 * onRvAvailabilityCheck otherwise.
 */
package unnamed;

import android.util.Log;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class BrandConnectSuccessTask implements Runnable {
    final WebViewHolder owner;
    final AdUnitsConfig info;
    final String productName;

    BrandConnectSuccessTask(WebViewHolder webView, AdUnitsConfig info, String productName) {
        this.owner = webView;
        this.info = info;
        this.productName = productName;
    }

    @Override
    public final void run() {
        // This parse runs before the product check, so a null or non-numeric numOfAdUnits throws
        // NumberFormatException for any product. "3" gives true and "0" gives false.
        boolean isReady = Integer.parseInt(info.numOfAdUnits) > 0;

        if (productName.equalsIgnoreCase(AdProductType.BrandConnect.toString())) {
            SupersonicWebView.E(owner.webView).rvReady = true;

            if (isReady) {
                Log.d(SupersonicWebView.a(owner.webView), "onRVInitSuccess()");
                SupersonicWebView.s(owner.webView).onRvInitSuccess(info);
            } else {
                SupersonicWebView.s(owner.webView).onRvAvailabilityCheck();
            }
        }
    }
}
