/*
 * Acts as a process-wide singleton that receives AdColony V4VC reward callbacks and forwards each
 * reward's success flag, name and amount to one static AdColonyEventListener.
 */
package com.valvoro.client.j2me.services.advertisement.adcolony;

import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sixthsensegames.client.android2me.bridge.advertisement.adcolony.AdColonyEventListener;

public class AdColonyV4VCListenerImpl implements AdColonyV4VCListener {
    private static AdColonyV4VCListenerImpl instance = null;
    
    /**
     * The listener is static, so every instance shares it, and each setEventListener call replaces
     * it.
     */
    private static AdColonyEventListener eventListener = null;    
    
    public static AdColonyV4VCListenerImpl getInstance() {
        if (instance == null){
            instance = new AdColonyV4VCListenerImpl();
        }
        
        return instance;
    }

    public static void setEventListener(AdColonyEventListener eventListener) {
        AdColonyV4VCListenerImpl.eventListener = eventListener;
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        // A reward that arrives while no listener is set is dropped.
        if(eventListener != null) {
            eventListener.onAdColonyV4VCReward(reward.success(), reward.name(), reward.amount());
        }
    }
}
