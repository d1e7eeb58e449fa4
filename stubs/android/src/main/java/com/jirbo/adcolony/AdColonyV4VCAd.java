package com.jirbo.adcolony;

/** Stand-in for an AdColony rewarded (V4VC) video of one zone; see AdColony. */
public class AdColonyV4VCAd {
    private final String zone;

    public AdColonyV4VCAd(String zoneId) {
        zone = zoneId;
    }

    public boolean isReady() {
        return AdColony.readyZones.contains(zone);
    }

    public void show() {
        if (isReady()) {
            AdColony.setAvailable(zone, false);
            AdColony.reward();
        }
    }
}
