/*
 * Wraps a mediation agent taken from a service locator and exposes rewarded video and interstitial
 * display through a singleton. init must run before any show or init method, because those use the
 * agent and activity directly; only onResume and onPause allow a missing agent. initRewardedVideo
 * registers one adapter that relays each agent callback to the current listener, which can be
 * replaced at any time. It also caches video availability so that a listener set later learns the
 * last known state at once. Interstitial callbacks are registered but ignored, and both show
 * methods check availability first and report whether anything was shown.
 */
package com.valvoro.client.j2me.services.advertisement.supersonic;

import android.app.Activity;
import android.content.Context;

import com.valvoro.client.android.app.R;
import com.sixthsensegames.client.android2me.bridge.advertisement.supersonic.SupersonicMediationBridge;
import com.sixthsensegames.client.android2me.bridge.advertisement.supersonic.SupersonicMediationRewardedVideoListener;

import unnamed.ErrorInfo;
import unnamed.MediationAgent;
import unnamed.MediationInterstitialListener;
import unnamed.MediationRewardedVideoListener;
import unnamed.RewardPlacement;
import unnamed.ServiceLocator;

/**
 * Class that wraps SSA Mediation SDK
 */
public class SupersonicMediationVideoNetwork implements SupersonicMediationBridge {

    /**
     * Sole instance, created on the first getInstance call; the constructor is private.
     */
    private static SupersonicMediationVideoNetwork mInstance;

    private Activity activity;
    private MediationAgent mMediationAgent;
    SupersonicMediationRewardedVideoListener listener;
    /**
     * The last availability reported by the agent, false until the first
     * onVideoAvailabilityChanged callback. The adapter writes it, and setRewardedVideoListener
     * reads it.
     */
    boolean isVideoAvailable;
    /**
     * Ensures the adapter registration and agent initialisation happen at most once per instance.
     */
    private boolean isRewardedVideoInitialized;

    private SupersonicMediationVideoNetwork() { }

    public static SupersonicMediationVideoNetwork getInstance() {
        if (mInstance == null) {
            mInstance = new SupersonicMediationVideoNetwork();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        mMediationAgent = ServiceLocator.getMediationAgent();
    }

    @Override
    public boolean showRewardedVideo() {
        // Shows nothing and returns false when the agent reports that no video is ready.
        boolean result = mMediationAgent.isRewardedVideoAvailable();

        if (result) {
            mMediationAgent.showRewardedVideo();
        }
        return result;
    }

    public void onResume(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onPause(activity);
        }
    }

    /**
     * Reads a boolean resource from the given context and works whether or not init has run.
     */
    public boolean isEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.supersonic_mediation_is_enabled);
    }

    @Override
    public void setRewardedVideoListener(SupersonicMediationRewardedVideoListener listener) {
        // A null argument is ignored and the previous listener stays. A new listener is called
        // immediately with the cached availability, for example false if the agent has not
        // reported yet.
        if (null != listener) {
            this.listener = listener;
            listener.onVideoAvailabilityChanged(isVideoAvailable);
        }
    }

    @Override
    public String getName() {
        return "SupersonicMediationAds-me";
    }

    @Override
    public void initRewardedVideo(long userId) {
        if (isRewardedVideoInitialized) {
            return;
        }
        isRewardedVideoInitialized = true;

        mMediationAgent.setRewardedVideoListener(new MediationRewardedVideoListener() {
            @Override
            public void onRewardedVideoInitSuccess() {
                if (null != listener) {
                    listener.onRewardedVideoInitSuccess();
                }
            }

            @Override
            public void onRewardedVideoInitFail(ErrorInfo error) {
                if (null != listener) {
                    listener.onRewardedVideoInitFail(error.getErrorCode(), error.getErrorMessage());
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (null != listener) {
                    listener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (null != listener) {
                    listener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(RewardPlacement placement) {
                if (null != listener) {
                    // With a null placement the listener gets a null name, amount 0 and a null
                    // currency. Otherwise the placement name becomes the reward name argument and
                    // the placement's reward name becomes the currency.
                    String rewardName = null;
                    int rewardAmount = 0;
                    if (null != placement) {
                        rewardName = placement.getPlacementName();
                        rewardAmount = placement.getRewardAmount();
                    }

                    String currency = placement ==  null ? null : placement.getRewardName();
                    listener.onRewardedVideoAdRewarded(rewardName, rewardAmount, currency);
                }
            }

            @Override
            public void onVideoAvailabilityChanged(boolean result) {
                // The cache is updated even with no listener attached, so a later
                // setRewardedVideoListener call sees the result.
                isVideoAvailable = result;
                if (null != listener) {
                    listener.onVideoAvailabilityChanged(result);
                }
            }

            @Override
            public void onVideoStart() {
                if (null != listener) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoEnd() {
                if (null != listener) {
                    listener.onVideoEnd();
                }
            }
        });
        // The user id is passed as its decimal string, so 42 becomes "42"; the app key comes from
        // string resources.
        mMediationAgent.initRewardedVideo(activity, activity.getString(R.string.supersonic_ads_app_key),
                String.valueOf(userId));
    }

    public void initInterstitial(long userId) {
        // Every interstitial callback is empty, so interstitial availability and show results go
        // nowhere. Unlike initRewardedVideo, this method has no guard, so each call registers and
        // initialises again.
        mMediationAgent.setInterstitialListener(new MediationInterstitialListener() {
            @Override
            public void onInterstitialInitSuccess() {

            }

            @Override
            public void onInterstitialInitFail(ErrorInfo errorInfo) {

            }

            @Override
            public void onInterstitialAvailability(boolean b) {

            }

            @Override
            public void onInterstitialShowSuccess() {

            }

            @Override
            public void onInterstitialShowFail(ErrorInfo errorInfo) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }
        });
        mMediationAgent.initInterstitial(activity, activity.getString(R.string.supersonic_ads_app_key),
                String.valueOf(userId));
    }

    /**
     * Uses the same check-then-show pattern as showRewardedVideo: it returns false without showing
     * when nothing is available.
     */
    public boolean showInterstitial() {
        boolean result = mMediationAgent.isInterstitialAvailable();

        if (result) {
            mMediationAgent.showInterstitial();
        }
        return result;
    }

}
