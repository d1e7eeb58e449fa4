package com.sixthsensegames.client.android2me.bridge.google.cloud.messaging;

/** Registers the app for push messages; the registration id goes to the listener. */
public interface GcmBridge {
    void registerService(RegistrationIdListener listener, String senderId);
}
