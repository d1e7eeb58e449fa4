package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony SDK's ad of a zone. Showing a ready one starts and finishes it at
 * once, showing nothing; one that isn't ready finishes unshown.
 */
public abstract class AdColonyAd {
    final String zoneId;
    AdColonyAdListener listener;
    private boolean shown;
    private boolean noFill;

    AdColonyAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean shown() {
        return shown;
    }

    public boolean noFill() {
        return noFill;
    }

    public boolean notShown() {
        return !shown;
    }

    public boolean isReady() {
        return "active".equals(AdColony.statusForZone(zoneId));
    }

    public void show() {
        final boolean ready = isReady();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onAdColonyAdStarted(AdColonyAd.this);
                    shown = true;
                } else {
                    noFill = true;
                }
                listener.onAdColonyAdAttemptFinished(AdColonyAd.this);
            }
        });
    }
}
