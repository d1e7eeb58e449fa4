/*
 * Adapts the video controller contract to Chartboost. It keeps the construction arguments and
 * forwards them to the shared adapter's video load and show calls.
 */
package com.evvavo.sdk.android.view.thirdParty.chartboost;

import android.app.Activity;

import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoBannerController;

public class ChartboostVideoBannerController extends ExternalVideoBannerController {

    private Activity activity;
    private BannerConfiguration configuration;

    public ChartboostVideoBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration configuration) {
        this.activity = activity;
        // externalBannerInfo is not declared in this class, so it is a field inherited from
        // ExternalVideoBannerController.
        this.externalBannerInfo = externalBannerInfo;
        this.configuration = configuration;
        // Starts the SDK here, so it is running before loadBanner; the adapter ignores repeat
        // starts.
        ChartBoostAdapter.getInstance().init(activity, externalBannerInfo, configuration);
    }

    @Override
    public void loadBanner(ExternalVideoAdListener externalAdListener) {
        ChartBoostAdapter.getInstance().loadVideo(this.activity, this.externalBannerInfo, externalAdListener, configuration);
    }

    @Override
    public void showBanner() {
        ChartBoostAdapter.getInstance().showVideo(this.activity, this.externalBannerInfo, configuration);
    }
}
