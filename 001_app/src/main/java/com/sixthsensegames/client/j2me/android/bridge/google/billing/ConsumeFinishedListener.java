/*
 * Told by GoogleBillingBridge's consumePurchase and consumePurchases how consuming ended, with a
 * purchase.
 */
package com.sixthsensegames.client.j2me.android.bridge.google.billing;

public interface ConsumeFinishedListener {
    void onConsumeFinishedListener(boolean success, Purchase purchase);
}
