/*
 * Checks the network, fetches the placement's config, asks the listener for adapters and hands
 * each one to the mediation manager to load. Each failed check reports exactly one error through
 * listener.onLoadFailed and ends the run. The checks run in a fixed order: connection, then a null
 * config, then an invalid config, then an empty adapter list. Only when every check passes does
 * any adapter start loading.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

final class LoadInterstitialTask implements Runnable {

    final InterstitialCallback listener;
    final Activity activity;
    final String placementId;

    LoadInterstitialTask(InterstitialCallback listener, Activity context, String placementId) {
        this.listener = listener;
        this.activity = context;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        // The mediation agent is cast to InterstitialAdapterManager, so any other agent type
        // throws ClassCastException before a check runs.
        InterstitialAdapterManager adapterManager = (InterstitialAdapterManager) ServiceLocator.getMediationAgent();

        if (!ConfigLoader.isNetworkConnected(activity)) {
            listener.onLoadFailed(ErrorBuilder.buildNoConnectionError("No Internet Connection"));
            return;
        }

        AdConfig config = adapterManager.getConfig(activity, placementId);
        if (config == null) {
            ErrorInfo error = ErrorBuilder.buildGenericError();
            listener.onLoadFailed(error);
            return;
        }

        // An invalid config reports its own error, or a generic one if it has none
        if (!config.isValid()) {
            ErrorInfo error = config.getError();
            if (error == null) {
                error = ErrorBuilder.buildGenericError();
            }

            listener.onLoadFailed(error);
            return;
        }

        // The listener builds the adapter list from the config that has already passed validation.
        ArrayList<AdapterBase> list = listener.getAdapters(activity, placementId, config);
        if (list.isEmpty()) {
            ErrorInfo error = ErrorBuilder.buildConfigError("Please check configurations for Interstitial adapters");
            listener.onLoadFailed(error);
            return;
        }

        // Every adapter is passed to the manager in list order, and this loop never stops early.
        for (int i = 0; i < list.size(); i++) {
            AdapterBase adapter = list.get(i);
            adapterManager.loadAdapter(adapter);
        }


    }
}
