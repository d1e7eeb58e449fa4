/*
 * Adapts the fullscreen controller contract to Chartboost. It keeps the activity, banner info and
 * configuration given at construction and passes them to the shared adapter on each load and show.
 */
package com.evvavo.sdk.android.view.thirdParty.chartboost;

import android.app.Activity;

import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BannerConfiguration;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenBannerController;

public class ChartboostFullscreenBannerController extends ExternalFullscreenBannerController {

    private Activity activity;
    private ExternalBannerInfo externalBannerInfo;
    private BannerConfiguration configuration;

    public ChartboostFullscreenBannerController(Activity activity, ExternalBannerInfo externalBannerInfo, BannerConfiguration configuration) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
        this.configuration = configuration;
        // Starting the SDK here ensures it is running before loadBanner. The adapter ignores
        // repeat starts from later controllers.
        ChartBoostAdapter.getInstance().init(activity, externalBannerInfo, configuration);
    }

    @Override
    public void loadBanner(ExternalFullscreenAdListener externalAdListener) {
        // The listener receives its result either immediately, when an ad is cached, or later
        // through the delegate.
        ChartBoostAdapter.getInstance().loadFullScreen(activity, externalBannerInfo, externalAdListener, configuration);
    }

    @Override
    public void showBanner() {
        ChartBoostAdapter.getInstance().showFullScreen(activity, externalBannerInfo, configuration);
    }
}
