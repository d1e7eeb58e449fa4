/*
 * Receives the push registration id that GcmBridge.registerService asks for.
 */
package com.sixthsensegames.client.android2me.bridge.google.cloud.messaging;

public interface RegistrationIdListener {
    void onRegistrationIdReceived(String registrationId);
}
