/*
 * Receives the outcome of an inventory query along with the purchases it returned.
 */
package com.sixthsensegames.client.j2me.android.bridge.google.billing;

public interface QueryInventoryListener {
    void onInventoryReceived(boolean success, Purchase[] purchases);
}
