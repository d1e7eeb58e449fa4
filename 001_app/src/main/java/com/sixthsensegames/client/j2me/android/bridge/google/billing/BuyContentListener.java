/*
 * Told how a GoogleBillingBridge.buyContent call ended, with its purchase.
 */
package com.sixthsensegames.client.j2me.android.bridge.google.billing;

public interface BuyContentListener {
    void onPurchaseFinished(boolean success, Purchase purchase);
}
