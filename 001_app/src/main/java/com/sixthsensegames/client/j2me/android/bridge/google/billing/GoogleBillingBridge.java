/*
 * Each call reports to the listener it is given: init with a public key, queryInventory, buying
 * and consuming. Only validateProductIds answers at once, as a returned array.
 */
package com.sixthsensegames.client.j2me.android.bridge.google.billing;

import java.util.Vector;

/** In-app billing: set-up, the purchases owned, buying and consuming. */
public interface GoogleBillingBridge {
    void init(GoogleBillingInitializeListener listener, String publicKey);

    void queryInventory(QueryInventoryListener listener);

    void consumePurchases(Vector purchases, ConsumeFinishedListener listener);

    void buyContent(int priceId, String productId, String contentId, BuyContentListener listener);

    void consumePurchase(String purchaseData, ConsumeFinishedListener listener);

    String[] validateProductIds(String[] productIds);
}
