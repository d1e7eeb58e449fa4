package com.sixthsensegames.client.android2me.bridge.utils;

/** The Android side's device id, for the game. */
public interface DeviceIdBridge {
    String getDeviceId();
}
