/*
 * Exposes the Appodeal SDK through the ad and Ogury bridge interfaces. Ad requests and resume
 * events go to one lazily created static AppodealBridgeImpl$Impl, while age and gender go straight
 * to Appodeal's user settings for the activity.
 */
package com.valvoro.client.j2me.services.advertisement.appodeal;

import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;
import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.sixthsensegames.client.android2me.bridge.advertisement.appodeal.AppodealBridge;
import com.sixthsensegames.client.android2me.bridge.advertisement.ogury.OguryBridge;

public class AppodealBridgeImpl implements AppodealBridge, OguryBridge {
    // singleton
    private static AppodealBridgeImpl$Impl impl;
    J2ABMIDletActivity activity = J2ABMIDletActivity.DEFAULT_ACTIVITY;

    private static AppodealBridgeImpl$Impl getImpl() {
        if (impl == null) {
            impl = new AppodealBridgeImpl$Impl();
        }
        return impl;
    }

    public static void onResume() {
        Log.d("AppodealBridgeImpl", "onResume()");
        // Forwarding resume here lets a pending interstitial fall back to MoneyTap.
        getImpl().onResume();
    }

    @Override
    public void showInterstitial() {
        getImpl().showInterstitial();
    }

    @Override
    public void showVideo() {
        getImpl().showVideo();
    }

    @Override
    public boolean isEnabled() {
        // Whether ads are enabled is decided by the activity, not by this bridge.
        return (activity.isAppodealEnabled());
    }

    @Override
    public void setAge(int age) {
        Log.d(activity.LOG_TAG, "setAge(" + age + ")");
        Appodeal.getUserSettings(activity).setAge(age);
    }

    @Override
    public void setGender(int gender) {
    	UserSettings.Gender sextype;
    	// Code 1 maps to MALE, 2 maps to FEMALE, and any other value, such as 0, maps to OTHER.
    	if(gender == 1) {
    		sextype = UserSettings.Gender.MALE;
    	}
    	else if (gender == 2) {
    		sextype = UserSettings.Gender.FEMALE;
    	}
    	else {
    		sextype = UserSettings.Gender.OTHER;
    	}
        Log.d(activity.LOG_TAG, "setGender(" + sextype + ")");
        
        Appodeal.getUserSettings(activity).setGender(sextype);
    }

}
