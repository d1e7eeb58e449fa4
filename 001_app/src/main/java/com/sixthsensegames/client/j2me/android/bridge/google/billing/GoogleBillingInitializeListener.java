/*
 * Receives whether billing setup succeeded and the name of the payment system in use.
 */
package com.sixthsensegames.client.j2me.android.bridge.google.billing;

public interface GoogleBillingInitializeListener {
    void onInitializationFinished(boolean success, String paymentSystemName);
}
