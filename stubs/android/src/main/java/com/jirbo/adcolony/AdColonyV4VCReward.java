package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK's reward of a watched rewarded video.
 */
public class AdColonyV4VCReward {
    private final boolean success;
    private final String name;

    public AdColonyV4VCReward(boolean success, String name) {
        this.success = success;
        this.name = name;
    }

    public boolean success() {
        return success;
    }

    public String name() {
        return name;
    }
}
