/*
 * One callback carries whether a reward succeeded, its name and amount.
 */
package com.sixthsensegames.client.android2me.bridge.advertisement.adcolony;

/** The game's AdColony rewards. */
public interface AdColonyEventListener {
    void onAdColonyV4VCReward(boolean success, String name, int amount);
}
