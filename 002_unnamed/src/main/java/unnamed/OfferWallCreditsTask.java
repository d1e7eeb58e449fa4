/*
 * Runnable that handles a credit event for one product. For BrandConnect it reports a reward
 * through onRvAdRewarded. For OfferWall with totalCreditsFlag set, it asks canGiveCredits whether
 * credits may be granted, stores the signed time stamp through AppSettings, and reports the result
 * through SupersonicWebView.a under functionName.
 */
package unnamed;

import android.text.TextUtils;

import com.supersonicads.sdk.controller.SupersonicWebView;

final class OfferWallCreditsTask implements Runnable {
    final WebViewHolder owner;
    final String productName;
    final int credits;
    final boolean totalCreditsFlag;
    final int totalCredits;
    final boolean firstTimeCredit;
    final String timeStampKey;
    final String timeStampValue;
    final String signature;
    final String functionName;

    OfferWallCreditsTask(WebViewHolder webView, String productName, int credits, boolean totalCreditsFlag, int totalCredits,
                         boolean firstTimeCredit, String timeStampKey, String timeStampValue, String signature, String functionName) {
        this.owner = webView;
        this.productName = productName;
        this.credits = credits;
        this.totalCreditsFlag = totalCreditsFlag;
        this.totalCredits = totalCredits;
        this.firstTimeCredit = firstTimeCredit;
        this.timeStampKey = timeStampKey;
        this.timeStampValue = timeStampValue;
        this.signature = signature;
        this.functionName = functionName;
    }

    @Override
    public final void run() {
        // A null productName throws here. Names other than BrandConnect and OfferWall, including
        // OfferWallCredits, do nothing.
        if (productName.equalsIgnoreCase(AdProductType.BrandConnect.toString()))
            SupersonicWebView.s(owner.webView).onRvAdRewarded();
        else if (productName.equalsIgnoreCase(AdProductType.OfferWall.toString())) {

            // If totalCreditsFlag is false, canGiveCredits returns false, or timeStampKey is
            // empty, nothing is stored and no result is sent back for functionName.
            if (totalCreditsFlag) {
                if (SupersonicWebView.A(owner.webView).canGiveCredits(credits, totalCredits, firstTimeCredit)) {
                    // make sure time stamp is not empty
                    if (!TextUtils.isEmpty(timeStampKey)) {
                        // A true result sends success with null error text. A false result sends
                        // failure with the fixed message below.
                        boolean saved = AppSettings.getInstance().storeTimeStamp(timeStampKey, timeStampValue, signature);
                        if (saved)
                            SupersonicWebView.a(owner.webView, functionName, true, null, null);
                        else {
                            String errMsg = "Time Stamp could not be stored";
                            SupersonicWebView.a(owner.webView, functionName, false, errMsg, null);
                        }
                    }
                }
            }
        }
    }
}
