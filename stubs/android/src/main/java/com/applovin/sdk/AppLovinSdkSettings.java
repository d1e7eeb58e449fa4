package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings; the defaults are all there is. */
public class AppLovinSdkSettings {
}
