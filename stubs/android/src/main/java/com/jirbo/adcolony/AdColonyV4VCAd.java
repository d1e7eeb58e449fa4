package com.jirbo.adcolony;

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
}
