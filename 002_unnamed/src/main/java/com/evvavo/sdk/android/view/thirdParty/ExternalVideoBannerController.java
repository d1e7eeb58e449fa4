/*
 * Shared base for video ad controllers that delivers load results to an ExternalVideoAdListener at
 * most once per load. Subclasses set handler and adListener, set shouldNotify true when a load
 * starts, and then call the post methods. Each posted runnable runs on the handler's thread,
 * notifies only while shouldNotify is true and then clears it, so the first result wins. A delayed
 * failure fires after 30 seconds unless an earlier result cancels it.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.os.Handler;

import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

public abstract class  ExternalVideoBannerController {
    static final int VIDEO_NETWORK_RESPONSE_TIMEOUT = 30000;
    public ExternalBannerInfo externalBannerInfo;
    protected ExternalVideoAdListener adListener;
    protected Handler handler;
    protected boolean shouldNotify;
    private Runnable failureTimeout;

    public void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }

    /**
     * Replaces any pending timeout, so repeated calls restart the 30-second wait instead of
     * stacking timeouts.
     */
    protected void postDelayFailedToReceived() {
        cancelFailureTimeout();
        failureTimeout = new Runnable() {
            @Override
            public void run() {
                if (shouldNotify) {
                    adListener.onFailedToReceiveAd();
                }
                shouldNotify = false;
            }
        };
        handler.postDelayed(failureTimeout, VIDEO_NETWORK_RESPONSE_TIMEOUT);
    }

    private void cancelFailureTimeout() {
        if (failureTimeout != null) {
            handler.removeCallbacks(failureTimeout);
            failureTimeout = null;
        }
    }

    protected void postFailedToReceived() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shouldNotify) {
                    cancelFailureTimeout();
                    adListener.onFailedToReceiveAd();
                }
                shouldNotify = false;
            }
        });
    }

    protected void postReceivedAd(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shouldNotify) {
                    cancelFailureTimeout();
                    adListener.onReceiveAd();
                }
                shouldNotify = false;
            }
        });
    }
    public abstract void showBanner();
    public abstract void loadBanner(ExternalVideoAdListener adListener);
}
