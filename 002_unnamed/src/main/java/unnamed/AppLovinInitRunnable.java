/*
 * Starts AppLovin for one adapter. It builds an SDK instance from the AppLovinProvider sdkKey with
 * default AppLovinSdkSettings and initializes it. From that SDK it creates an incentivized
 * interstitial, sets the custom user identifier on it and preloads an ad, with the adapter as the
 * load listener.
 */
package unnamed;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.supersonic.adapters.applovin.AppLovinAdapter;

public final class AppLovinInitRunnable implements Runnable
{
    final AppLovinAdapter adapter;
    final String customId;

    public AppLovinInitRunnable(AppLovinAdapter adapter, String id)
    {
        this.adapter = adapter;
        customId = id;
    }

    @Override
    public final void run()
    {
        AppLovinAdapter.a(adapter, AppLovinSdk.getInstance(AppLovinProvider
                .getInstance().getSdkKey(), new AppLovinSdkSettings(), AppLovinAdapter.a(adapter)));
        AppLovinAdapter.b(adapter).initializeSdk();
        AppLovinAdapter.a(adapter, AppLovinIncentivizedInterstitial.create(AppLovinAdapter
                .b(adapter)));
        AppLovinAdapter.c(adapter).setUserIdentifier(customId);
        AppLovinAdapter.c(adapter).preload(adapter);
    }
}
