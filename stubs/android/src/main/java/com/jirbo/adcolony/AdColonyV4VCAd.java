package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony SDK's rewarded video.
 */
public class AdColonyV4VCAd extends AdColonyAd {

    public AdColonyV4VCAd(String zoneId) {
        super(zoneId);
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    // A ready video, once played, earns the reward.
    @Override
    public void show() {
        boolean ready = isReady();
        super.show();
        if (ready) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AdColony.reward();
                }
            });
        }
    }
}
