/*
 * Connects the bridge's ad calls to the static UnityAds API. A rewarded video is shown only when
 * both readiness checks pass. The result listener is stored in UnityAdsListenerImpl, which
 * forwards video completion back to the bridge.
 */
package com.valvoro.client.j2me.services.advertisement.unityads;

import com.sixthsensegames.client.android2me.bridge.advertisement.unityads.UnityAdsBridge;
import com.sixthsensegames.client.android2me.bridge.advertisement.unityads.UnityAdsEventListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdsBridgeImpl implements UnityAdsBridge {

    @Override
    public boolean showRewardedVideo() {
        if (UnityAds.canShow() && UnityAds.canShowAds()) {
            UnityAds.show();
            return true;
        }
        return false;
    }

    @Override
    public void setEventListener(UnityAdsEventListener eventListener) {
        UnityAdsListenerImpl.setEventListener(eventListener);
    }

}
