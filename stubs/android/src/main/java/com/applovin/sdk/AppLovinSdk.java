package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK: an ad loads when {@link #fill} is set (a test sets it) and fails
 * with NO_FILL otherwise.
 */
public class AppLovinSdk {
    public static final int NO_FILL = 204;
    public static boolean fill;
    private boolean initialized;

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk();
    }

    public void initializeSdk() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
